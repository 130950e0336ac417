/*
 * Dagger Factory for AssetManager: each get() fetches a Context from its provider and passes it to
 * PlayerModule.provideAssetManager, rejecting a null result.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetManagerFactory implements Factory<AssetManager> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  public AssetManagerFactory(PlayerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module, contextProvider.get());
  }

  public static AssetManagerFactory create(PlayerModule module,
      Provider<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a missing
   * AssetManager fails here rather than at its first use.
   */
  public static AssetManager provideAssetManager(PlayerModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideAssetManager(context));
  }
}
