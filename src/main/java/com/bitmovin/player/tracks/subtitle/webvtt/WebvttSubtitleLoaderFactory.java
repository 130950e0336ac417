/*
 * Dagger factory for WebvttSubtitleLoader from three providers: asset loader, parser and
 * deficiency service. The constructor only stores them. get() resolves each in turn and builds a
 * new loader through newInstance, which callers holding the dependencies can also call directly.
 */
package com.bitmovin.player.tracks.subtitle.webvtt;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebvttSubtitleLoaderFactory implements Factory<WebvttSubtitleLoader> {
  private final Provider<SubtitleAssetLoader> assetLoaderProvider;

  private final Provider<WebvttParser> parserProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  public WebvttSubtitleLoaderFactory(Provider<SubtitleAssetLoader> assetLoaderProvider,
      Provider<WebvttParser> parserProvider,
      Provider<DeficiencyService> deficiencyServiceProvider) {
    this.assetLoaderProvider = assetLoaderProvider;
    this.parserProvider = parserProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
  }

  /**
   * Each call also asks parserProvider again. An unscoped binding therefore yields a new
   * WebvttParser per loader, along with whatever decoder the parser's own provider returns.
   */
  @Override
  public WebvttSubtitleLoader get() {
    return newInstance(assetLoaderProvider.get(), parserProvider.get(),
        deficiencyServiceProvider.get());
  }

  public static WebvttSubtitleLoaderFactory create(Provider<SubtitleAssetLoader> assetLoaderProvider,
      Provider<WebvttParser> parserProvider,
      Provider<DeficiencyService> deficiencyServiceProvider) {
    return new WebvttSubtitleLoaderFactory(assetLoaderProvider, parserProvider,
        deficiencyServiceProvider);
  }

  public static WebvttSubtitleLoader newInstance(SubtitleAssetLoader assetLoader,
      WebvttParser parser, DeficiencyService deficiencyService) {
    return new WebvttSubtitleLoader(assetLoader, parser, deficiencyService);
  }
}
