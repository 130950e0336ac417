/*
 * Builds SourceBundle instances for dependency injection from fourteen providers. The constructor
 * and create only keep them. get resolves each one in turn, and newInstance passes the results to
 * the SourceBundle constructor in the same order. A DefaultSource receives such a bundle in bind
 * and reads its store, mediaSourceListener, metadataSchedule, loaderFactory and
 * bufferLevelProvider through it. Whether two bundles share a dependency depends on how each
 * provider is scoped.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.drm.DrmService;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.casting.CastSourcesManager;
import com.bitmovin.player.media.thumbnail.ThumbnailService;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.mediasource.LoaderFactory;
import com.bitmovin.player.mediasource.MediaSourceListener;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.metadata.ScteMetadataTranslator;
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
public final class SourceBundleFactory implements Factory<SourceBundle> {
  /**
   * Supplies the ExoPlayerWrapper passed as the bundle's first constructor argument.
   */
  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  /**
   * Supplies a SourceStore, not a PlayerStore. DefaultSource looks up SourceReducer and
   * SourceLoadingReducer in the bound bundle's store.
   */
  private final Provider<SourceStore> storeProvider;

  /**
   * The same CastSourcesManager type that CastPlayerFacade disposes in release. Whether both get
   * the same instance depends on scoping.
   */
  private final Provider<CastSourcesManager> castSourcesManagerProvider;

  /**
   * Supplies a TimingSource under the name durationService.
   */
  private final Provider<TimingSource> durationServiceProvider;

  /**
   * DefaultSource returns the bound bundle's mediaSourceListener as its own.
   */
  private final Provider<MediaSourceListener> mediaSourceListenerProvider;

  /**
   * Supplies the ThumbnailService passed to the bundle as its sixth argument.
   */
  private final Provider<ThumbnailService> thumbnailServiceProvider;

  /**
   * Keeps the full generic type, so the binding must be for a MetadataScheduler of Metadata. A raw
   * or differently parameterised scheduler does not match.
   */
  private final Provider<MetadataScheduler<Metadata>> metadataScheduleProvider;

  /**
   * The first of three metadata translators: DASH event streams here, then the SCTE and HLS date
   * range ones.
   */
  private final Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider;

  private final Provider<ScteMetadataTranslator> scteMetadataTranslatorProvider;

  private final Provider<DateRangeMetadataTranslator> dateRangeMetadataTranslatorProvider;

  /**
   * Supplies a WindowSourceListener under the name sourceWindowTranslator.
   */
  private final Provider<WindowSourceListener> sourceWindowTranslatorProvider;

  /**
   * Supplies the DrmService passed to the bundle as its twelfth argument.
   */
  private final Provider<DrmService> drmServiceProvider;

  /**
   * DefaultSource returns the bound bundle's loaderFactory as its own.
   */
  private final Provider<LoaderFactory> loaderFactoryProvider;

  /**
   * Queried by DefaultSource.getBufferLevel through the bound bundle, so buffer levels can only be
   * read while a source is bound.
   */
  private final Provider<BufferLevelProvider> bufferLevelProviderProvider;

  public SourceBundleFactory(Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<SourceStore> storeProvider,
      Provider<CastSourcesManager> castSourcesManagerProvider,
      Provider<TimingSource> durationServiceProvider,
      Provider<MediaSourceListener> mediaSourceListenerProvider,
      Provider<ThumbnailService> thumbnailServiceProvider,
      Provider<MetadataScheduler<Metadata>> metadataScheduleProvider,
      Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider, Provider<ScteMetadataTranslator> scteMetadataTranslatorProvider,
      Provider<DateRangeMetadataTranslator> dateRangeMetadataTranslatorProvider,
      Provider<WindowSourceListener> sourceWindowTranslatorProvider, Provider<DrmService> drmServiceProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
    this.storeProvider = storeProvider;
    this.castSourcesManagerProvider = castSourcesManagerProvider;
    this.durationServiceProvider = durationServiceProvider;
    this.mediaSourceListenerProvider = mediaSourceListenerProvider;
    this.thumbnailServiceProvider = thumbnailServiceProvider;
    this.metadataScheduleProvider = metadataScheduleProvider;
    this.dashEventStreamMetadataTranslatorProvider = dashEventStreamMetadataTranslatorProvider;
    this.scteMetadataTranslatorProvider = scteMetadataTranslatorProvider;
    this.dateRangeMetadataTranslatorProvider = dateRangeMetadataTranslatorProvider;
    this.sourceWindowTranslatorProvider = sourceWindowTranslatorProvider;
    this.drmServiceProvider = drmServiceProvider;
    this.loaderFactoryProvider = loaderFactoryProvider;
    this.bufferLevelProviderProvider = bufferLevelProviderProvider;
  }

  @Override
  public SourceBundle get() {
    // Resolves all fourteen providers in constructor order on every call, so each call returns a
    // new SourceBundle.
    return newInstance(exoPlayerProvider.get(), storeProvider.get(), castSourcesManagerProvider.get(), durationServiceProvider.get(), mediaSourceListenerProvider.get(), thumbnailServiceProvider.get(), metadataScheduleProvider.get(), dashEventStreamMetadataTranslatorProvider.get(), scteMetadataTranslatorProvider.get(), dateRangeMetadataTranslatorProvider.get(), sourceWindowTranslatorProvider.get(), drmServiceProvider.get(), loaderFactoryProvider.get(), bufferLevelProviderProvider.get());
  }

  /**
   * Same as calling the constructor. No provider is resolved here.
   */
  public static SourceBundleFactory create(Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<SourceStore> storeProvider,
      Provider<CastSourcesManager> castSourcesManagerProvider,
      Provider<TimingSource> durationServiceProvider,
      Provider<MediaSourceListener> mediaSourceListenerProvider,
      Provider<ThumbnailService> thumbnailServiceProvider,
      Provider<MetadataScheduler<Metadata>> metadataScheduleProvider,
      Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider, Provider<ScteMetadataTranslator> scteMetadataTranslatorProvider,
      Provider<DateRangeMetadataTranslator> dateRangeMetadataTranslatorProvider,
      Provider<WindowSourceListener> sourceWindowTranslatorProvider, Provider<DrmService> drmServiceProvider,
      Provider<LoaderFactory> loaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider) {
    return new SourceBundleFactory(exoPlayerProvider, storeProvider, castSourcesManagerProvider, durationServiceProvider, mediaSourceListenerProvider, thumbnailServiceProvider, metadataScheduleProvider, dashEventStreamMetadataTranslatorProvider, scteMetadataTranslatorProvider, dateRangeMetadataTranslatorProvider, sourceWindowTranslatorProvider, drmServiceProvider, loaderFactoryProvider, bufferLevelProviderProvider);
  }

  /**
   * Parameter order mirrors the SourceBundle constructor. Every type appears once, so a swapped
   * pair fails to compile. A new dependency has to be added to the fields, the constructor,
   * create, get and here.
   */
  public static SourceBundle newInstance(ExoPlayerWrapper exoPlayer, SourceStore store,
      CastSourcesManager castSourcesManager, TimingSource durationService,
      MediaSourceListener mediaSourceListener, ThumbnailService thumbnailService,
      MetadataScheduler<Metadata> metadataSchedule, DashEventStreamMetadataTranslator dashEventStreamMetadataTranslator, ScteMetadataTranslator scteMetadataTranslator,
      DateRangeMetadataTranslator dateRangeMetadataTranslator, WindowSourceListener sourceWindowTranslator,
      DrmService drmService, LoaderFactory loaderFactory, BufferLevelProvider bufferLevelProvider) {
    // Called by get with freshly resolved values, or directly with ready instances when no
    // providers are involved.
    return new SourceBundle(exoPlayer, store, castSourcesManager, durationService, mediaSourceListener, thumbnailService, metadataSchedule, dashEventStreamMetadataTranslator, scteMetadataTranslator, dateRangeMetadataTranslator, sourceWindowTranslator, drmService, loaderFactory, bufferLevelProvider);
  }
}
