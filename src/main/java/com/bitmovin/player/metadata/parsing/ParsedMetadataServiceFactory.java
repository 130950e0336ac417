/*
 * Dagger factory for ParsedMetadataService. It stores eight providers, and each get() reads all of
 * them once, in the order of the service's constructor, to build a new service. create and the
 * constructor only store the providers, and newInstance builds a service from ready values.
 */
package com.bitmovin.player.metadata.parsing;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.util.DataQueue;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Dagger Factory, and through it a Provider of the service.
 */
public final class ParsedMetadataServiceFactory implements Factory<ParsedMetadataService> {
  private final Provider<String> sourceIdProvider;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceStore> storeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Supplies the queue that the service holds as parsedQueue.
   */
  private final Provider<DataQueue<Metadata>> queueProvider;

  /**
   * Each get() asks this provider again, so when it is a MetadataDecoderChainFactory every service
   * gets its own chain.
   */
  private final Provider<MetadataDecoderChain> decoderChainProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  public ParsedMetadataServiceFactory(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider,
      Provider<MetadataDecoderChain> decoderChainProvider,
      Provider<DeficiencyService> deficiencyServiceProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.queueProvider = queueProvider;
    this.decoderChainProvider = decoderChainProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
  }

  @Override
  public ParsedMetadataService get() {
    // A throwing provider stops the call at that point; the decoder chain and the deficiency
    // service are read last.
    return newInstance(sourceIdProvider.get(), scopeProvider.get(), storeProvider.get(),
        eventEmitterProvider.get(), exoPlayerProvider.get(), queueProvider.get(),
        decoderChainProvider.get(), deficiencyServiceProvider.get());
  }

  public static ParsedMetadataServiceFactory create(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DataQueue<Metadata>> queueProvider,
      Provider<MetadataDecoderChain> decoderChainProvider,
      Provider<DeficiencyService> deficiencyServiceProvider) {
    return new ParsedMetadataServiceFactory(sourceIdProvider, scopeProvider, storeProvider,
        eventEmitterProvider, exoPlayerProvider, queueProvider, decoderChainProvider,
        deficiencyServiceProvider);
  }

  public static ParsedMetadataService newInstance(String sourceId, ScopeProvider scopeProvider,
      SourceStore store, InternalEventEmitter eventEmitter, ExoPlayerWrapper exoPlayer,
      DataQueue<Metadata> queue, MetadataDecoderChain decoderChain,
      DeficiencyService deficiencyService) {
    // The eight parameter types all differ, so passing them out of order would not compile.
    return new ParsedMetadataService(sourceId, scopeProvider, store, eventEmitter, exoPlayer, queue,
        decoderChain, deficiencyService);
  }
}
