/*
 * Dagger Factory for an android.os.Handler that PlayerModule.provideHandler builds on a Looper
 * taken from its provider; a null Handler throws.
 */
package com.bitmovin.player.injection.bindings;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<Handler> {
  private final PlayerModule module;

  private final Provider<Looper> looperProvider;

  public HandlerFactory(PlayerModule module, Provider<Looper> looperProvider) {
    this.module = module;
    this.looperProvider = looperProvider;
  }

  @Override
  public Handler get() {
    // The Looper is resolved on every get(), so this factory keeps no Handler or Looper between
    // calls.
    return provideHandler(module, looperProvider.get());
  }

  public static HandlerFactory create(PlayerModule module, Provider<Looper> looperProvider) {
    return new HandlerFactory(module, looperProvider);
  }

  public static Handler provideHandler(PlayerModule module, Looper looper) {
    return Preconditions.checkNotNullFromProvides(module.provideHandler(looper));
  }
}
