/*
 * Dagger factory for ManifestMetadataService. It stores six providers, and every get() reads each
 * one once and builds a new service from the values. The argument order, source id first and scope
 * provider second, follows that service's constructor.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.util.DataQueue;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory it is also a Provider, so it can be injected wherever one is needed.
 */
public final class ManifestMetadataServiceFactory implements Factory<ManifestMetadataService> {
  private final Provider<String> sourceIdProvider;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceStore> storeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Whether services share a queue depends on what this provider returns on each call.
   */
  private final Provider<DataQueue<Metadata>> queueProvider;

  public ManifestMetadataServiceFactory(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public ManifestMetadataService get() {
    // Providers are read left to right; if one throws, the later ones are not read and no service
    // is built.
    return newInstance(sourceIdProvider.get(), scopeProvider.get(), storeProvider.get(),
        eventEmitterProvider.get(), exoPlayerProvider.get(), queueProvider.get());
  }

  public static ManifestMetadataServiceFactory create(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider) {
    return new ManifestMetadataServiceFactory(sourceIdProvider, scopeProvider, storeProvider,
        eventEmitterProvider, exoPlayerProvider, queueProvider);
  }

  /**
   * Lets callers build a service from ready values without going through any provider.
   */
  public static ManifestMetadataService newInstance(String sourceId, ScopeProvider scopeProvider,
      SourceStore store, InternalEventEmitter eventEmitter, ExoPlayerWrapper exoPlayer,
      DataQueue<Metadata> queue) {
    return new ManifestMetadataService(sourceId, scopeProvider, store, eventEmitter, exoPlayer,
        queue);
  }
}
