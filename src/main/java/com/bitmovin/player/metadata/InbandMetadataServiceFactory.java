/*
 * Builds InbandMetadataService instances for Dagger. Each get() reads all six providers once, in
 * constructor order, and passes the values to newInstance, so every call yields a new service over
 * whatever objects the providers supply. create and the constructor both just store the providers.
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
 * Implements Dagger's Factory, so it can stand wherever a Provider of the service is expected.
 */
public final class InbandMetadataServiceFactory implements Factory<InbandMetadataService> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<String> sourceIdProvider;

  private final Provider<SourceStore> storeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Supplies the metadata queue that the service holds as inbandQueue.
   */
  private final Provider<DataQueue<Metadata>> queueProvider;

  public InbandMetadataServiceFactory(Provider<ScopeProvider> scopeProvider,
      Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider) {
    this.scopeProvider = scopeProvider;
    this.sourceIdProvider = sourceIdProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public InbandMetadataService get() {
    // The ScopeProvider comes before the source id here to match the service's constructor; the
    // Manifest factory puts the id first.
    return newInstance(scopeProvider.get(), sourceIdProvider.get(), storeProvider.get(),
        eventEmitterProvider.get(), exoPlayerProvider.get(), queueProvider.get());
  }

  public static InbandMetadataServiceFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<String> sourceIdProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider) {
    return new InbandMetadataServiceFactory(scopeProvider, sourceIdProvider, storeProvider,
        eventEmitterProvider, exoPlayerProvider, queueProvider);
  }

  /**
   * Each parameter type appears once, so any mismatch with the constructor's order fails to
   * compile instead of swapping values.
   */
  public static InbandMetadataService newInstance(ScopeProvider scopeProvider, String sourceId,
      SourceStore store, InternalEventEmitter eventEmitter, ExoPlayerWrapper exoPlayer,
      DataQueue<Metadata> queue) {
    return new InbandMetadataService(scopeProvider, sourceId, store, eventEmitter, exoPlayer,
        queue);
  }
}
