package com.bitmovin.player.playback;

import com.bitmovin.player.drm.AdEvents;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.casting.CastSourcesManager;
import com.bitmovin.player.media.thumbnail.ThumbnailService;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.mediasource.LoaderFactory;
import com.bitmovin.player.mediasource.MediaSourceListener;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.metadata.Playlist;
import com.bitmovin.player.metadata.hls.DateRangeMetadataTranslator;
import com.bitmovin.player.latency.TimingSource;
import com.bitmovin.player.latency.WindowSourceListener;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.util.MetadataScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SourceBundle, built from fourteen dependencies that are resolved only when
 * get() runs.
 */
public final class PlaybackMonitorFactory implements Factory<SourceBundle> {
  /**
   * Field names do not describe the injected types; the Provider type parameter decides what is
   * passed. playerTimerProvider supplies the ExoPlayerWrapper, manifestLoaderProvider the
   * SourceStore, trackSelectorProvider the ThumbnailService, loggerProvider the
   * DateRangeMetadataTranslator, manifestParserProvider the WindowSourceListener,
   * renderLoopProvider the LoaderFactory and errorReporterProvider the BufferLevelProvider.
   */
  private final Provider<ExoPlayerWrapper> playerTimerProvider;

  private final Provider<SourceStore> manifestLoaderProvider;

  private final Provider<CastSourcesManager> castControllerProvider;

  private final Provider<TimingSource> timelineSourceProvider;

  private final Provider<MediaSourceListener> sourceRendererProvider;

  private final Provider<ThumbnailService> trackSelectorProvider;

  /**
   * Keeps the full generic type, so the binding must be for a MetadataScheduler of Metadata. A raw
   * or differently parameterised scheduler does not match.
   */
  private final Provider<MetadataScheduler<Metadata>> observableProvider;

  private final Provider<DashEventStreamMetadataTranslator> configurationProvider;

  private final Provider<Playlist> playlistProvider;

  private final Provider<DateRangeMetadataTranslator> loggerProvider;

  private final Provider<WindowSourceListener> manifestParserProvider;

  private final Provider<AdEvents> adEventsProvider;

  private final Provider<LoaderFactory> renderLoopProvider;

  private final Provider<BufferLevelProvider> errorReporterProvider;

  public PlaybackMonitorFactory(Provider<ExoPlayerWrapper> playerTimerProvider,
      Provider<SourceStore> manifestLoaderProvider,
      Provider<CastSourcesManager> castControllerProvider,
      Provider<TimingSource> timelineSourceProvider,
      Provider<MediaSourceListener> sourceRendererProvider,
      Provider<ThumbnailService> trackSelectorProvider,
      Provider<MetadataScheduler<Metadata>> observableProvider,
      Provider<DashEventStreamMetadataTranslator> configurationProvider, Provider<Playlist> playlistProvider,
      Provider<DateRangeMetadataTranslator> loggerProvider,
      Provider<WindowSourceListener> manifestParserProvider, Provider<AdEvents> adEventsProvider,
      Provider<LoaderFactory> renderLoopProvider,
      Provider<BufferLevelProvider> errorReporterProvider) {
    this.playerTimerProvider = playerTimerProvider;
    this.manifestLoaderProvider = manifestLoaderProvider;
    this.castControllerProvider = castControllerProvider;
    this.timelineSourceProvider = timelineSourceProvider;
    this.sourceRendererProvider = sourceRendererProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.observableProvider = observableProvider;
    this.configurationProvider = configurationProvider;
    this.playlistProvider = playlistProvider;
    this.loggerProvider = loggerProvider;
    this.manifestParserProvider = manifestParserProvider;
    this.adEventsProvider = adEventsProvider;
    this.renderLoopProvider = renderLoopProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public SourceBundle get() {
    // Resolves all fourteen providers in constructor order on every call, so each call returns a
    // new SourceBundle.
    return newInstance(playerTimerProvider.get(), manifestLoaderProvider.get(), castControllerProvider.get(), timelineSourceProvider.get(), sourceRendererProvider.get(), trackSelectorProvider.get(), observableProvider.get(), configurationProvider.get(), playlistProvider.get(), loggerProvider.get(), manifestParserProvider.get(), adEventsProvider.get(), renderLoopProvider.get(), errorReporterProvider.get());
  }

  public static PlaybackMonitorFactory create(Provider<ExoPlayerWrapper> playerTimerProvider,
      Provider<SourceStore> manifestLoaderProvider,
      Provider<CastSourcesManager> castControllerProvider,
      Provider<TimingSource> timelineSourceProvider,
      Provider<MediaSourceListener> sourceRendererProvider,
      Provider<ThumbnailService> trackSelectorProvider,
      Provider<MetadataScheduler<Metadata>> observableProvider,
      Provider<DashEventStreamMetadataTranslator> configurationProvider, Provider<Playlist> playlistProvider,
      Provider<DateRangeMetadataTranslator> loggerProvider,
      Provider<WindowSourceListener> manifestParserProvider, Provider<AdEvents> adEventsProvider,
      Provider<LoaderFactory> renderLoopProvider,
      Provider<BufferLevelProvider> errorReporterProvider) {
    return new PlaybackMonitorFactory(playerTimerProvider, manifestLoaderProvider, castControllerProvider, timelineSourceProvider, sourceRendererProvider, trackSelectorProvider, observableProvider, configurationProvider, playlistProvider, loggerProvider, manifestParserProvider, adEventsProvider, renderLoopProvider, errorReporterProvider);
  }

  /**
   * Parameter order mirrors the SourceBundle constructor. Every type appears once, so a swapped
   * pair fails to compile. A new dependency has to be added to the fields, the constructor,
   * create, get and here.
   */
  public static SourceBundle newInstance(ExoPlayerWrapper playerTimer, SourceStore manifestLoader,
      CastSourcesManager castController, TimingSource timelineSource,
      MediaSourceListener sourceRenderer, ThumbnailService trackSelector,
      MetadataScheduler<Metadata> observable, DashEventStreamMetadataTranslator configuration, Playlist playlist,
      DateRangeMetadataTranslator logger, WindowSourceListener manifestParser,
      AdEvents adEvents, LoaderFactory renderLoop, BufferLevelProvider errorReporter) {
    return new SourceBundle(playerTimer, manifestLoader, castController, timelineSource, sourceRenderer, trackSelector, observable, configuration, playlist, logger, manifestParser, adEvents, renderLoop, errorReporter);
  }
}
