/*
 * Dagger Factory for android.content.SharedPreferences obtained through
 * PlayerModule.provideSharedPreferences from the Context that each component's factory binds as an
 * instance. Each get() reads the Context provider again.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(PlayerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesFactory create(PlayerModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(PlayerModule module, Context context) {
    // checkNotNullFromProvides turns a null result into a NullPointerException, so an injection
    // site never receives a null SharedPreferences from this factory.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
  }
}
