/*
 * Keeps one provider per DefaultDrmService constructor parameter. On each get() it asks every
 * provider once, in parameter order, and passes the results straight to the constructor. create()
 * is a static alias for the constructor and asks no provider, so nothing is resolved before the
 * first get().
 */
package com.bitmovin.player.stream;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DefaultDrmService. Every get() builds a new one.
 */
public final class DefaultDrmServiceFactory implements Factory<DefaultDrmService> {
  /**
   * The source id comes from a provider, so whatever id is bound where this factory is used
   * decides which source the service belongs to.
   */
  private final Provider<String> sourceId;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ExoPlayerWrapper> exoPlayer;

  public DefaultDrmServiceFactory(Provider<String> sourceId,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ExoPlayerWrapper> exoPlayer) {
    this.sourceId = sourceId;
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.exoPlayer = exoPlayer;
  }

  @Override
  public DefaultDrmService get() {
    // Providers are asked here and not in the constructor, so every service gets the values the
    // providers yield at the moment it is built.
    return new DefaultDrmService(sourceId.get(), scopeProvider.get(), store.get(),
        eventEmitter.get(), exoPlayer.get());
  }

  public static DefaultDrmServiceFactory create(Provider<String> sourceId,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ExoPlayerWrapper> exoPlayer) {
    return new DefaultDrmServiceFactory(sourceId, scopeProvider, store, eventEmitter, exoPlayer);
  }
}
