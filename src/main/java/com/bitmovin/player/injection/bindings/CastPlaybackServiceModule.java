/*
 * Binds PlaybackService to the injected CastPlayer, which is returned as is, so code asking for a
 * PlaybackService gets that cast player.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.playback.CastPlayer;
import com.bitmovin.player.playback.PlaybackService;

import dagger.Module;
import dagger.Provides;

/**
 * The abstract module only includes Providers, whose static method holds the binding.
 */
@Module(includes = CastPlaybackServiceModule.Providers.class)
public abstract class CastPlaybackServiceModule {
  @Module
  public static final class Providers {
    /**
     * The cast playback service is the cast player; its latency controller is built first.
     */
    @Provides
    static PlaybackService provideCastPlaybackService(CastPlayer castPlayer,
        LatencyController latencyController) {
      return castPlayer;
    }
  }
}
