/*
 * Dagger factory for SubtitleFileLoader. The constructor stores four providers, and each get()
 * resolves them in constructor order and builds a new loader through newInstance.
 * SubtitleAssetLoader also comes from a provider, so the asset loader a file loader receives is
 * shared or fresh according to its own binding.
 */
package com.bitmovin.player.tracks.subtitle.file;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoader;
import com.bitmovin.player.util.ResourceLoader;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleFileLoaderFactory implements Factory<SubtitleFileLoader> {
  /**
   * Holds a Provider of ScopeProvider despite the field name; get() is called on it once per
   * loader built.
   */
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SubtitleAssetLoader> assetLoaderProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  public SubtitleFileLoaderFactory(Provider<ScopeProvider> scopeProvider,
      Provider<SubtitleAssetLoader> assetLoaderProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    this.scopeProvider = scopeProvider;
    this.assetLoaderProvider = assetLoaderProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

  /**
   * Resolves all four providers on every call, in the order scope, asset loader, deficiency
   * service, resource loader.
   */
  @Override
  public SubtitleFileLoader get() {
    return newInstance(scopeProvider.get(), assetLoaderProvider.get(),
        deficiencyServiceProvider.get(), resourceLoaderProvider.get());
  }

  public static SubtitleFileLoaderFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<SubtitleAssetLoader> assetLoaderProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    return new SubtitleFileLoaderFactory(scopeProvider, assetLoaderProvider,
        deficiencyServiceProvider, resourceLoaderProvider);
  }

  /**
   * Direct construction path for dependencies already resolved; the parameter order mirrors the
   * SubtitleFileLoader constructor exactly.
   */
  public static SubtitleFileLoader newInstance(ScopeProvider scopeProvider,
      SubtitleAssetLoader assetLoader, DeficiencyService deficiencyService,
      ResourceLoader resourceLoader) {
    return new SubtitleFileLoader(scopeProvider, assetLoader, deficiencyService, resourceLoader);
  }
}
