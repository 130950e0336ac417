/*
 * Dagger module whose single provider binds CastSessionState to null.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;
import dagger.Provides;

@Module
public final class CastSessionModule {


  @Provides
  public final  com.bitmovin.player.playback.cast.CastSessionState provideCastSession() {
    return null;
  }

}
