package com.bitmovin.player.stream;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SourceStreamService. Every get() builds a new one.
 */
public final class SourceStreamServiceFactory implements Factory<SourceStreamService> {
  private final Provider<String> sourceId;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ExoPlayerWrapper> exoPlayer;

  public SourceStreamServiceFactory(Provider<String> sourceId,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ExoPlayerWrapper> exoPlayer) {
    this.sourceId = sourceId;
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.exoPlayer = exoPlayer;
  }

  @Override
  public SourceStreamService get() {
    return new SourceStreamService(sourceId.get(), scopeProvider.get(), store.get(),
        eventEmitter.get(), exoPlayer.get());
  }

  public static SourceStreamServiceFactory create(Provider<String> sourceId,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ExoPlayerWrapper> exoPlayer) {
    return new SourceStreamServiceFactory(sourceId, scopeProvider, store, eventEmitter, exoPlayer);
  }
}
