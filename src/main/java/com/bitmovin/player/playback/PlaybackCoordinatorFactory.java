/*
 * Builds a PlaybackCoordinator for Dagger from a ScopeProvider, the PlayerStore, the event emitter
 * and two pairs of same-typed dependencies: a primary and a secondary LatencyController, and a
 * primary and a secondary PlaybackService. Every get() resolves all seven providers left to right
 * and builds a new coordinator through newInstance.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackCoordinatorFactory implements Factory<PlaybackCoordinator> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  /**
   * The primary and secondary latency controllers share a type, so only their position tells them
   * apart. The binding behind each provider decides which instance counts as primary.
   */
  private final Provider<LatencyController> primaryLatencyController;

  private final Provider<LatencyController> secondaryLatencyController;

  /**
   * Same rule as the latency pair. Swapping primaryPlaybackService and secondaryPlaybackService
   * anywhere in this class still compiles, but hands the coordinator the two services in reversed
   * roles.
   */
  private final Provider<PlaybackService> primaryPlaybackService;

  private final Provider<PlaybackService> secondaryPlaybackService;

  /**
   * Argument order must stay: scope, store, emitter, primary latency, secondary latency, primary
   * playback, secondary playback. The constructor, create, get and newInstance all rely on this
   * sequence.
   */
  public PlaybackCoordinatorFactory(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<LatencyController> primaryLatencyController,
      Provider<LatencyController> secondaryLatencyController,
      Provider<PlaybackService> primaryPlaybackService,
      Provider<PlaybackService> secondaryPlaybackService) {
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.primaryLatencyController = primaryLatencyController;
    this.secondaryLatencyController = secondaryLatencyController;
    this.primaryPlaybackService = primaryPlaybackService;
    this.secondaryPlaybackService = secondaryPlaybackService;
  }

  @Override
  public PlaybackCoordinator get() {
    return newInstance(scopeProvider.get(), store.get(), eventEmitter.get(), primaryLatencyController.get(), secondaryLatencyController.get(), primaryPlaybackService.get(), secondaryPlaybackService.get());
  }

  public static PlaybackCoordinatorFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<LatencyController> primaryLatencyController,
      Provider<LatencyController> secondaryLatencyController,
      Provider<PlaybackService> primaryPlaybackService,
      Provider<PlaybackService> secondaryPlaybackService) {
    return new PlaybackCoordinatorFactory(scopeProvider, store, eventEmitter, primaryLatencyController, secondaryLatencyController, primaryPlaybackService, secondaryPlaybackService);
  }

  /**
   * Positional mirror of the PlaybackCoordinator constructor. When adding parameters, keep primary
   * before secondary.
   */
  public static PlaybackCoordinator newInstance(ScopeProvider scopeProvider, PlayerStore store,
      InternalEventEmitter eventEmitter, LatencyController primaryLatencyController,
      LatencyController secondaryLatencyController, PlaybackService primaryPlaybackService,
      PlaybackService secondaryPlaybackService) {
    return new PlaybackCoordinator(scopeProvider, store, eventEmitter, primaryLatencyController, secondaryLatencyController, primaryPlaybackService, secondaryPlaybackService);
  }
}
