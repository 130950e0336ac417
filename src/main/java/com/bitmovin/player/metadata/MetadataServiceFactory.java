/*
 * Dagger factory for MetadataService. It keeps six providers, and get() reads each one once per
 * call, in the order of the service's constructor, to build a new service. create does the same as
 * calling the constructor.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataServiceFactory implements Factory<MetadataService> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> storeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  /**
   * Feeds the constructor parameter named sourceProvider; the names differ, but the type is
   * SourceRepository.
   */
  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Feeds the constructor parameter named timeService, whose type is LatencyController.
   */
  private final Provider<LatencyController> latencyControllerProvider;

  public MetadataServiceFactory(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> storeProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.latencyControllerProvider = latencyControllerProvider;
  }

  @Override
  public MetadataService get() {
    // The LatencyController is read last; a provider that throws stops the call before the later
    // providers are read.
    return newInstance(scopeProvider.get(), storeProvider.get(), eventEmitterProvider.get(),
        sourceRepositoryProvider.get(), exoPlayerProvider.get(), latencyControllerProvider.get());
  }

  public static MetadataServiceFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> storeProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<LatencyController> latencyControllerProvider) {
    return new MetadataServiceFactory(scopeProvider, storeProvider, eventEmitterProvider,
        sourceRepositoryProvider, exoPlayerProvider, latencyControllerProvider);
  }

  /**
   * Passes its arguments on unchanged and in order; the six types all differ, so a reordering
   * would not compile.
   */
  public static MetadataService newInstance(ScopeProvider scopeProvider, PlayerStore store,
      InternalEventEmitter eventEmitter, SourceRepository sourceRepository, ExoPlayerWrapper exoPlayer,
      LatencyController latencyController) {
    return new MetadataService(scopeProvider, store, eventEmitter, sourceRepository, exoPlayer,
        latencyController);
  }
}
