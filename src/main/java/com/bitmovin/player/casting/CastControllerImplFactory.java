/*
 * Dagger factory that, on each get(), pulls a Handler and an InternalEventEmitter from their
 * providers and passes them to a new CastControllerImpl; create is a static equivalent of the
 * constructor.
 */
package com.bitmovin.player.casting;

import android.os.Handler;

import com.bitmovin.player.event.InternalEventEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastControllerImpl, the cast controller of the player. Every get() builds a new one.
 */
public final class CastControllerImplFactory implements Factory<CastControllerImpl> {
  private final Provider<Handler> mainHandler;

  private final Provider<InternalEventEmitter> eventEmitter;

  public CastControllerImplFactory(Provider<Handler> mainHandler,
      Provider<InternalEventEmitter> eventEmitter) {
    this.mainHandler = mainHandler;
    this.eventEmitter = eventEmitter;
  }

  @Override
  public CastControllerImpl get() {
    // Providers are resolved here rather than in the constructor, so building the factory does not
    // yet create the dependencies.
    return new CastControllerImpl(mainHandler.get(), eventEmitter.get());
  }

  public static CastControllerImplFactory create(Provider<Handler> mainHandler,
      Provider<InternalEventEmitter> eventEmitter) {
    return new CastControllerImplFactory(mainHandler, eventEmitter);
  }
}
