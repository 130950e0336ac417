/*
 * Dagger factory that builds a new DisplayInfoProvider on every get(), asking its provider for a
 * Context each time.
 */
package com.bitmovin.player.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayInfoProviderFactory implements Factory<DisplayInfoProvider> {
  private final Provider<Context> contextProvider;

  public DisplayInfoProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayInfoProvider get() {
    return newInstance(contextProvider.get());
  }

  public static DisplayInfoProviderFactory create(Provider<Context> contextProvider) {
    return new DisplayInfoProviderFactory(contextProvider);
  }

  /**
   * Static path for callers already holding a Context, skipping the provider.
   */
  public static DisplayInfoProvider newInstance(Context context) {
    return new DisplayInfoProvider(context);
  }
}
