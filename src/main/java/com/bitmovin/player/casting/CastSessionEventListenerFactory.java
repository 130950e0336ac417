/*
 * Dagger factory that builds a CastSessionEventListener from the PlayerStore, an
 * InternalEventEmitter and the CastMessagingService, resolving each provider inside get(); create
 * is a static equivalent of the constructor.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSessionEventListener. Every get() builds a new one.
 */
public final class CastSessionEventListenerFactory implements Factory<CastSessionEventListener> {
  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<CastMessagingService> castMessagingService;

  public CastSessionEventListenerFactory(Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<CastMessagingService> castMessagingService) {
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.castMessagingService = castMessagingService;
  }

  @Override
  public CastSessionEventListener get() {
    // Argument order follows CastSessionEventListener's constructor; the three types differ, so a
    // misordering fails to compile. Each call builds a new listener, and whether listeners share a
    // messaging service depends on how its provider is scoped.
    return new CastSessionEventListener(store.get(), eventEmitter.get(),
        castMessagingService.get());
  }

  public static CastSessionEventListenerFactory create(Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<CastMessagingService> castMessagingService) {
    return new CastSessionEventListenerFactory(store, eventEmitter, castMessagingService);
  }
}
