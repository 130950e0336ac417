/*
 * Builds DefaultPlaylistTransitioningService for injection from providers of the store, the local
 * player wrapper, the internal emitter and the source repository. get resolves all four providers
 * and forwards them to newInstance, which calls the constructor. create wraps the providers in a
 * new factory. Nothing is cached here, so each get returns a new service.
 */
package com.bitmovin.player.control;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPlaylistTransitioningServiceFactory implements Factory<DefaultPlaylistTransitioningService> {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  public DefaultPlaylistTransitioningServiceFactory(Provider<PlayerStore> storeProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    this.storeProvider = storeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public DefaultPlaylistTransitioningService get() {
    // Each service built here adds its own listener to the player wrapper during construction.
    // Every instance obtained from get must later be disposed, or its listener stays registered.
    return newInstance(storeProvider.get(), exoPlayerProvider.get(), eventEmitterProvider.get(),
        sourceRepositoryProvider.get());
  }

  public static DefaultPlaylistTransitioningServiceFactory create(Provider<PlayerStore> storeProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    return new DefaultPlaylistTransitioningServiceFactory(storeProvider, exoPlayerProvider, eventEmitterProvider,
        sourceRepositoryProvider);
  }

  /**
   * A direct constructor call for callers that already hold the four dependencies; the argument
   * order matches the constructor.
   */
  public static DefaultPlaylistTransitioningService newInstance(PlayerStore store, ExoPlayerWrapper exoPlayer,
      InternalEventEmitter eventEmitter, SourceRepository sourceRepository) {
    return new DefaultPlaylistTransitioningService(store, exoPlayer, eventEmitter, sourceRepository);
  }
}
