/*
 * Dagger Factory for a Looper chosen by PlayerModule.provideLooper from the injected Context,
 * rejecting null; a Looper is the input HandlerFactory needs to build its Handler.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LooperFactory implements Factory<Looper> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  public LooperFactory(PlayerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Looper get() {
    return provideLooper(module, contextProvider.get());
  }

  public static LooperFactory create(PlayerModule module, Provider<Context> contextProvider) {
    return new LooperFactory(module, contextProvider);
  }

  /**
   * The static form lets code that already holds a Context get the Looper without creating the
   * factory.
   */
  public static Looper provideLooper(PlayerModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideLooper(context));
  }
}
