/*
 * Dagger Factory for PlaybackService that passes a PlaybackController and a LatencyController to
 * PlaybackServiceModule.Providers.providePlaybackService. PlaybackManagerFactory builds the same
 * type in a parallel way, from a CastPlayer through CastPlaybackServiceModule.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.latency.LatencyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackControllerFactory implements Factory<PlaybackService> {
  private final Provider<PlaybackController> playerProvider;

  private final Provider<LatencyController> latencyControllerProvider;

  public PlaybackControllerFactory(Provider<PlaybackController> playerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    this.playerProvider = playerProvider;
    this.latencyControllerProvider = latencyControllerProvider;
  }

  @Override
  public PlaybackService get() {
    return provideController(playerProvider.get(), latencyControllerProvider.get());
  }

  public static PlaybackControllerFactory create(Provider<PlaybackController> playerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    return new PlaybackControllerFactory(playerProvider, latencyControllerProvider);
  }

  public static PlaybackService provideController(PlaybackController playerController,
      LatencyController latencyController) {
    // A null PlaybackService throws NullPointerException, but the inputs are not checked here, so
    // a null LatencyController reaches the module method unchanged.
    return Preconditions.checkNotNullFromProvides(PlaybackServiceModule.Providers.providePlaybackService(playerController, latencyController));
  }
}
