package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EventEmitter2 from an EventDispatcher and an EventEmitter2, asking both providers
 * again on every get().
 */
public final class EventBusFactory implements Factory<EventEmitter2> {
  private final Provider<EventDispatcher> sourceDispatcherProvider;

  private final Provider<EventEmitter2> playerBusProvider;

  public EventBusFactory(Provider<EventDispatcher> sourceDispatcherProvider,
      Provider<EventEmitter2> playerBusProvider) {
    this.sourceDispatcherProvider = sourceDispatcherProvider;
    this.playerBusProvider = playerBusProvider;
  }

  @Override
  public EventEmitter2 get() {
    return provideEventBus(sourceDispatcherProvider.get(), playerBusProvider.get());
  }

  public static EventBusFactory create(Provider<EventDispatcher> sourceDispatcherProvider,
      Provider<EventEmitter2> playerBusProvider) {
    return new EventBusFactory(sourceDispatcherProvider, playerBusProvider);
  }

  public static EventEmitter2 provideEventBus(EventDispatcher sourceDispatcher,
      EventEmitter2 playerBus) {
    // Throws NullPointerException if provideEventBus returns null, so a null bus never reaches
    // injection.
    return Preconditions.checkNotNullFromProvides(EventBusModule.Providers.provideEventBus(sourceDispatcher, playerBus));
  }
}
