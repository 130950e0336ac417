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
  private final Provider<EventDispatcher> eventProvider;

  private final Provider<EventEmitter2> dispatcherProvider;

  public EventBusFactory(Provider<EventDispatcher> eventProvider,
      Provider<EventEmitter2> dispatcherProvider) {
    this.eventProvider = eventProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EventEmitter2 get() {
    return provideEventBus(eventProvider.get(), dispatcherProvider.get());
  }

  public static EventBusFactory create(Provider<EventDispatcher> eventProvider,
      Provider<EventEmitter2> dispatcherProvider) {
    return new EventBusFactory(eventProvider, dispatcherProvider);
  }

  public static EventEmitter2 provideEventBus(EventDispatcher eventEmitter,
      EventEmitter2 dispatcher) {
    // Throws NullPointerException if provideEventBus returns null, so a null bus never reaches
    // injection.
    return Preconditions.checkNotNullFromProvides(EventBusModule.Providers.provideEventBus(eventEmitter, dispatcher));
  }
}
