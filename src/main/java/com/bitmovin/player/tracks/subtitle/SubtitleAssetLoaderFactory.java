/*
 * Dagger factory that builds a new SubtitleAssetLoader on each get() from an AssetManager provider
 * and a ScopeProvider provider. create() wraps the constructor, and newInstance() skips the
 * providers for callers that already hold both dependencies.
 */
package com.bitmovin.player.tracks.subtitle;

import android.content.res.AssetManager;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleAssetLoaderFactory implements Factory<SubtitleAssetLoader> {
  private final Provider<AssetManager> assetManagerProvider;

  /**
   * Named scopeProvider although it is a Provider of a ScopeProvider; get() unwraps it once per
   * loader built.
   */
  private final Provider<ScopeProvider> scopeProvider;

  public SubtitleAssetLoaderFactory(Provider<AssetManager> assetManagerProvider,
      Provider<ScopeProvider> scopeProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SubtitleAssetLoader get() {
    return newInstance(assetManagerProvider.get(), scopeProvider.get());
  }

  public static SubtitleAssetLoaderFactory create(Provider<AssetManager> assetManagerProvider,
      Provider<ScopeProvider> scopeProvider) {
    return new SubtitleAssetLoaderFactory(assetManagerProvider, scopeProvider);
  }

  public static SubtitleAssetLoader newInstance(AssetManager assetManager,
      ScopeProvider scopeProvider) {
    return new SubtitleAssetLoader(assetManager, scopeProvider);
  }
}
