/*
 * Dagger module with one provider, which binds MediaSession to null.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;
import dagger.Provides;

@Module
public final class MediaModule {


  @Provides
  public final  com.bitmovin.player.playback.media.MediaSession provideMediaSession() {
    return null;
  }

}
