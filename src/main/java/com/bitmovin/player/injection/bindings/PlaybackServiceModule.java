/*
 * Binds PlaybackService to the injected PlaybackController for local playback; it is returned as
 * is, so a request for the service reaches the controller itself.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.playback.PlaybackService;

import dagger.Module;
import dagger.Provides;

/**
 * The abstract module only includes Providers, where the binding lives.
 */
@Module(includes = PlaybackServiceModule.Providers.class)
public abstract class PlaybackServiceModule {
  @Module
  public static final class Providers {
    /**
     * The local playback service is the playback controller; its latency controller is built
     * first.
     */
    @Provides
    static PlaybackService providePlaybackService(PlaybackController playbackController,
        LatencyController latencyController) {
      return playbackController;
    }
  }
}
