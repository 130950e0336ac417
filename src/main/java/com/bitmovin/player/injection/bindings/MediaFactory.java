/*
 * Dagger Factory for MediaSession that forwards to MediaModule.provideMediaSession on every get().
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.playback.media.MediaSession;

import dagger.internal.Factory;

public final class MediaFactory implements Factory<MediaSession> {
  private final MediaModule module;

  public MediaFactory(MediaModule module) {
    this.module = module;
  }

  @Override
  public MediaSession get() {
    return provideMediaSession(module);
  }

  public static MediaFactory create(MediaModule module) {
    return new MediaFactory(module);
  }

  /**
   * Unlike the factories that use checkNotNullFromProvides, this one applies no null check, so the
   * module's null reaches the caller.
   */
  public static MediaSession provideMediaSession(MediaModule module) {
    return module.provideMediaSession();
  }
}
