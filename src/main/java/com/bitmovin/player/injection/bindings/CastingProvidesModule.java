/*
 * Binds seven types to null, including PlaybackService and LatencyController as well as cast
 * types, for CastAdsPlayerComponent and CastPlayerComponent, which list it.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;
import dagger.Provides;

// Supplies null bindings in place of the cast modules.
@Module
public final class CastingProvidesModule {


  /**
   * The method names do not match the bound types; Dagger picks the binding by return type alone,
   * so renaming a method changes nothing about what it supplies.
   */
  @Provides
  public final  com.bitmovin.player.casting.CastSourcesManager provideCastController() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.casting.CastPlaybackController provideCastSessionManager() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.playback.PlaybackService provideController() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.casting.CastMediaManager provideCastMediaManager() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.playback.CastPlayerFacade provideQueue() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.casting.CastVolumeController provideCastSource() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.latency.LatencyController provideSourceLoader() {
    return null;
  }

}
