package com.bitmovin.player.casting;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSessionEventListener. Every get() builds a new one.
 */
public final class CastSessionEventListenerFactory implements Factory<CastSessionEventListener> {
  private final Provider<PlayerStore> store;

  private final Provider<EventEmitter2> eventEmitter;

  private final Provider<CastMessagingService> castMessagingService;

  public CastSessionEventListenerFactory(Provider<PlayerStore> store,
      Provider<EventEmitter2> eventEmitter, Provider<CastMessagingService> castMessagingService) {
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.castMessagingService = castMessagingService;
  }

  @Override
  public CastSessionEventListener get() {
    return new CastSessionEventListener(store.get(), eventEmitter.get(),
        castMessagingService.get());
  }

  public static CastSessionEventListenerFactory create(Provider<PlayerStore> store,
      Provider<EventEmitter2> eventEmitter, Provider<CastMessagingService> castMessagingService) {
    return new CastSessionEventListenerFactory(store, eventEmitter, castMessagingService);
  }
}
