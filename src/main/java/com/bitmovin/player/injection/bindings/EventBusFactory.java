/*
 * Supplies the InternalEventEmitter binding of EventBusModule, which PlayerSubcomponent installs.
 * That subcomponent's factory binds an EventDispatcher instance, which is the type the first
 * provider here returns.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.InternalEventEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an InternalEventEmitter from an EventDispatcher and an InternalEventEmitter, asking both providers
 * again on every get().
 */
public final class EventBusFactory implements Factory<InternalEventEmitter> {
  private final Provider<EventDispatcher> sourceDispatcherProvider;

  private final Provider<InternalEventEmitter> playerBusProvider;

  public EventBusFactory(Provider<EventDispatcher> sourceDispatcherProvider,
      Provider<InternalEventEmitter> playerBusProvider) {
    this.sourceDispatcherProvider = sourceDispatcherProvider;
    this.playerBusProvider = playerBusProvider;
  }

  @Override
  public InternalEventEmitter get() {
    // The dispatcher is fetched before the emitter on each call, and neither input is null-checked
    // before provideEventBus receives it.
    return provideEventBus(sourceDispatcherProvider.get(), playerBusProvider.get());
  }

  public static EventBusFactory create(Provider<EventDispatcher> sourceDispatcherProvider,
      Provider<InternalEventEmitter> playerBusProvider) {
    return new EventBusFactory(sourceDispatcherProvider, playerBusProvider);
  }

  /**
   * A null from provideEventBus throws NullPointerException here instead of being injected.
   */
  public static InternalEventEmitter provideEventBus(EventDispatcher sourceDispatcher,
      InternalEventEmitter playerBus) {
    return Preconditions.checkNotNullFromProvides(EventBusModule.Providers.provideEventBus(sourceDispatcher, playerBus));
  }
}
