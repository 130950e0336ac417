/*
 * Dagger factory that turns eleven providers into a SubtitleService. Construction only stores the
 * providers. get() resolves every one of them in the SubtitleService constructor's parameter order
 * and hands the values to newInstance, which can also be called directly when the dependencies are
 * already at hand. create() is the static entry point for building the factory itself.
 */
package com.bitmovin.player.tracks.subtitle;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.tracks.subtitle.file.SubtitleFileLoader;
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttSubtitleLoader;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.bitmovin.player.util.ResourceLoader;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleServiceFactory implements Factory<SubtitleService> {
  /**
   * Yields the id of the source the built service belongs to. It is read once per get(), so each
   * service keeps whatever value the provider returned when that service was built.
   */
  private final Provider<String> sourceIdProvider;

  /**
   * Named scopeProvider but is a Provider of ScopeProvider; unwrapping it once per get() gives the
   * service its ScopeProvider.
   */
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceStore> storeProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Like scopeProvider, this field wraps a DisplayInfoProvider; its get() yields the provider
   * object, not the display info itself.
   */
  private final Provider<DisplayInfoProvider> displayInfoProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<SubtitleFormatRegistry> formatRegistryProvider;

  private final Provider<WebvttSubtitleLoader> webvttSubtitleLoaderProvider;

  private final Provider<SubtitleFileLoader> subtitleFileLoaderProvider;

  private final Provider<ResourceLoader> resourceLoaderProvider;

  /**
   * Stores the eleven providers without calling any of them, so no dependency is created until
   * get().
   */
  public SubtitleServiceFactory(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DisplayInfoProvider> displayInfoProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<SubtitleFormatRegistry> formatRegistryProvider,
      Provider<WebvttSubtitleLoader> webvttSubtitleLoaderProvider,
      Provider<SubtitleFileLoader> subtitleFileLoaderProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    this.sourceIdProvider = sourceIdProvider;
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.displayInfoProvider = displayInfoProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.formatRegistryProvider = formatRegistryProvider;
    this.webvttSubtitleLoaderProvider = webvttSubtitleLoaderProvider;
    this.subtitleFileLoaderProvider = subtitleFileLoaderProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

  /**
   * Builds a fresh SubtitleService per call. The source id, store and loaders are shared or fresh
   * depending only on how their providers are scoped. For example, if sourceIdProvider returns "a"
   * on the first call and "b" on the second, the two services carry different ids.
   */
  @Override
  public SubtitleService get() {
    return newInstance(sourceIdProvider.get(), scopeProvider.get(), storeProvider.get(),
        sourceRepositoryProvider.get(), exoPlayerProvider.get(), displayInfoProvider.get(),
        deficiencyServiceProvider.get(), formatRegistryProvider.get(),
        webvttSubtitleLoaderProvider.get(), subtitleFileLoaderProvider.get(),
        resourceLoaderProvider.get());
  }

  /**
   * Same as calling the constructor; it keeps creation of the factory behind a static method with
   * the same parameter order.
   */
  public static SubtitleServiceFactory create(Provider<String> sourceIdProvider,
      Provider<ScopeProvider> scopeProvider, Provider<SourceStore> storeProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<DisplayInfoProvider> displayInfoProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<SubtitleFormatRegistry> formatRegistryProvider,
      Provider<WebvttSubtitleLoader> webvttSubtitleLoaderProvider,
      Provider<SubtitleFileLoader> subtitleFileLoaderProvider,
      Provider<ResourceLoader> resourceLoaderProvider) {
    return new SubtitleServiceFactory(sourceIdProvider, scopeProvider, storeProvider,
        sourceRepositoryProvider, exoPlayerProvider, displayInfoProvider, deficiencyServiceProvider,
        formatRegistryProvider, webvttSubtitleLoaderProvider, subtitleFileLoaderProvider,
        resourceLoaderProvider);
  }

  /**
   * Skips the providers and calls the SubtitleService constructor directly. sourceId comes first
   * and is the only String parameter, so it cannot be confused with another argument. The
   * remaining ten parameters each have a distinct type.
   */
  public static SubtitleService newInstance(String sourceId, ScopeProvider scopeProvider,
      SourceStore store, SourceRepository sourceRepository, ExoPlayerWrapper exoPlayer,
      DisplayInfoProvider displayInfoProvider, DeficiencyService deficiencyService,
      SubtitleFormatRegistry formatRegistry, WebvttSubtitleLoader webvttSubtitleLoader,
      SubtitleFileLoader subtitleFileLoader, ResourceLoader resourceLoader) {
    return new SubtitleService(sourceId, scopeProvider, store, sourceRepository, exoPlayer,
        displayInfoProvider, deficiencyService, formatRegistry, webvttSubtitleLoader,
        subtitleFileLoader, resourceLoader);
  }
}
