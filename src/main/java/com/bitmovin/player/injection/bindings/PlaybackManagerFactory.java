/*
 * Dagger Factory for PlaybackService built from a CastPlayer and a LatencyController by
 * CastPlaybackServiceModule.Providers.provideCastPlaybackService. Among the components declared
 * here, only AdsPlayerComponent lists CastPlaybackServiceModule.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.playback.CastPlayer;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.latency.LatencyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackManagerFactory implements Factory<PlaybackService> {
  private final Provider<CastPlayer> playerProvider;

  private final Provider<LatencyController> latencyControllerProvider;

  public PlaybackManagerFactory(Provider<CastPlayer> playerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    this.playerProvider = playerProvider;
    this.latencyControllerProvider = latencyControllerProvider;
  }

  @Override
  public PlaybackService get() {
    // Both providers are queried on each get(), the player first, and only the returned service is
    // null-checked, not the inputs.
    return provideManager(playerProvider.get(), latencyControllerProvider.get());
  }

  public static PlaybackManagerFactory create(Provider<CastPlayer> playerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    return new PlaybackManagerFactory(playerProvider, latencyControllerProvider);
  }

  public static PlaybackService provideManager(CastPlayer player,
      LatencyController latencyController) {
    return Preconditions.checkNotNullFromProvides(CastPlaybackServiceModule.Providers.provideCastPlaybackService(player, latencyController));
  }
}
