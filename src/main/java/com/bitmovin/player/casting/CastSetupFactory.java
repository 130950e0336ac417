/*
 * Dagger factory that builds CastSetup from a CastContext, a CastRemoteListener, two
 * InternalEventEmitters and a Handler, resolving each provider when get() runs; create is a static
 * equivalent of the constructor with the same parameters.
 */
package com.bitmovin.player.casting;

import android.os.Handler;

import com.bitmovin.player.event.InternalEventEmitter;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSetup; the first emitter carries the private cast events, the second the public ones.
 * Every get() builds a new one.
 */
public final class CastSetupFactory implements Factory<CastSetup> {
  private final Provider<CastContext> castContext;

  private final Provider<CastRemoteListener> castRemoteListener;

  /**
   * eventEmitter and publicEventEmitter have the same type, so swapping them anywhere here would
   * still compile; only argument position tells them apart.
   */
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<InternalEventEmitter> publicEventEmitter;

  private final Provider<Handler> mainHandler;

  public CastSetupFactory(Provider<CastContext> castContext,
      Provider<CastRemoteListener> castRemoteListener, Provider<InternalEventEmitter> eventEmitter,
      Provider<InternalEventEmitter> publicEventEmitter, Provider<Handler> mainHandler) {
    this.castContext = castContext;
    this.castRemoteListener = castRemoteListener;
    this.eventEmitter = eventEmitter;
    this.publicEventEmitter = publicEventEmitter;
    this.mainHandler = mainHandler;
  }

  @Override
  public CastSetup get() {
    // The two emitters must stay in this order, private first and public second, to match
    // CastSetup's constructor; the other arguments differ in type, so the compiler guards only
    // them.
    return new CastSetup(castContext.get(), castRemoteListener.get(), eventEmitter.get(),
        publicEventEmitter.get(), mainHandler.get());
  }

  public static CastSetupFactory create(Provider<CastContext> castContext,
      Provider<CastRemoteListener> castRemoteListener, Provider<InternalEventEmitter> eventEmitter,
      Provider<InternalEventEmitter> publicEventEmitter, Provider<Handler> mainHandler) {
    return new CastSetupFactory(castContext, castRemoteListener, eventEmitter, publicEventEmitter,
        mainHandler);
  }
}
