/*
 * Dagger factory for the InternalEventEmitter binding. It reads the Handler provider on each
 * get(), so the handler binding decides which thread each new bus delivers on.
 */
package com.bitmovin.player.event;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an EventBus that delivers on the handler's thread. Every get() builds a new one.
 */
public final class EventBusFactory implements Factory<InternalEventEmitter> {
  private final Provider<Handler> handler;

  public EventBusFactory(Provider<Handler> handler) {
    this.handler = handler;
  }

  @Override
  public InternalEventEmitter get() {
    return new EventBus(handler.get());
  }

  public static EventBusFactory create(Provider<Handler> handler) {
    return new EventBusFactory(handler);
  }
}
