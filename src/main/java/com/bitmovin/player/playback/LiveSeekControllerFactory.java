/*
 * Wires LiveSeekController for Dagger from the player-wide store, the source repository, a latency
 * controller and a position provider. Each dependency is held as a provider and resolved in that
 * order on every get(). The resulting instances go straight to the constructor via newInstance, so
 * each call produces a separate controller.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.PositionProvider;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveSeekControllerFactory implements Factory<LiveSeekController> {
  private final Provider<PlayerStore> store;

  private final Provider<SourceRepository> sourceRepository;

  /**
   * A single LatencyController binding, chosen by the dependency graph rather than by this class.
   */
  private final Provider<LatencyController> latencyController;

  private final Provider<PositionProvider> positionProvider;

  public LiveSeekControllerFactory(Provider<PlayerStore> store,
      Provider<SourceRepository> sourceRepository,
      Provider<LatencyController> latencyController,
      Provider<PositionProvider> positionProvider) {
    this.store = store;
    this.sourceRepository = sourceRepository;
    this.latencyController = latencyController;
    this.positionProvider = positionProvider;
  }

  @Override
  public LiveSeekController get() {
    return newInstance(store.get(), sourceRepository.get(), latencyController.get(), positionProvider.get());
  }

  public static LiveSeekControllerFactory create(Provider<PlayerStore> store,
      Provider<SourceRepository> sourceRepository,
      Provider<LatencyController> latencyController,
      Provider<PositionProvider> positionProvider) {
    return new LiveSeekControllerFactory(store, sourceRepository, latencyController, positionProvider);
  }

  /**
   * Arguments reach the LiveSeekController constructor by position. Any reordering must be applied
   * to the constructor, create and get together.
   */
  public static LiveSeekController newInstance(PlayerStore store,
      SourceRepository sourceRepository,
      LatencyController latencyController, PositionProvider positionProvider) {
    return new LiveSeekController(store, sourceRepository, latencyController, positionProvider);
  }
}
