/*
 * Builds and holds the object graph for one player, using Dagger's DoubleCheck, InstanceFactory
 * and Provider types. The static builder() returns a factory whose create method checks its three
 * arguments, makes fresh PlayerModule and CastingProvidesModule instances and calls the
 * constructor. The constructor fills every Provider field in dependency order. getPlayer then
 * resolves PlayerImpl, and through it, lazily, everything that PlayerImpl needs.
 * subcomponentFactory returns factories that build one SourceSubcomponent per source id and
 * dispatcher; each one reads the player-wide providers through its component reference and adds
 * its own memoized per-source bindings, ending in a SourceBundle. All shared state lives in the
 * Provider fields, which are assigned only inside the two initialize methods.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerImpl;
import com.bitmovin.player.PlayerImplFactory;
import com.bitmovin.player.ads.AdApi;
import com.bitmovin.player.ads.AdApiFactory;
import com.bitmovin.player.ads.AdQueue;
import com.bitmovin.player.ads.AdScheduler;
import com.bitmovin.player.ads.AdSchedulerFactory;
import com.bitmovin.player.ads.ManifestEventSource;
import com.bitmovin.player.ads.ManifestEventSourceFactory;
import com.bitmovin.player.analytics.Analytics;
import com.bitmovin.player.analytics.AnalyticsCollector;
import com.bitmovin.player.analytics.AnalyticsCollectorFactory;
import com.bitmovin.player.analytics.AnalyticsFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.buffer.LocalBufferController;
import com.bitmovin.player.buffer.LocalBufferControllerFactory;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.buffer.PlayerBufferApiFactory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApiFactory;
import com.bitmovin.player.buffer.SourceBufferController;
import com.bitmovin.player.buffer.SourceBufferControllerFactory;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.buffer.SufficientBufferCheckerFactory;
import com.bitmovin.player.casting.CastManager;
import com.bitmovin.player.casting.CastSessionHandler;
import com.bitmovin.player.casting.CastSourceProvider;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.di.module.AdQueueFactory;
import com.bitmovin.player.injection.bindings.AssetManagerFactory;
import com.bitmovin.player.injection.bindings.CastManagerFactory;
import com.bitmovin.player.di.module.CastPlaybackServiceFactory;
import com.bitmovin.player.di.module.CastSessionHandlerFactory;
import com.bitmovin.player.di.module.CastSourceProviderFactory;
import com.bitmovin.player.di.module.CastVolumeControllerFactory;
import com.bitmovin.player.injection.bindings.CastingProvidesModule;
import com.bitmovin.player.injection.bindings.CombinedDispatcherFactory;
import com.bitmovin.player.injection.bindings.EventBusFactory;
import com.bitmovin.player.injection.bindings.HandlerFactory;
import com.bitmovin.player.di.module.LatencyControllerFactory;
import com.bitmovin.player.injection.bindings.LooperFactory;
import com.bitmovin.player.di.module.PlaybackServiceFactory;
import com.bitmovin.player.injection.bindings.PlayerEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.di.module.RemotePlaybackHandlerFactory;
import com.bitmovin.player.injection.bindings.SettingsFactory;
import com.bitmovin.player.injection.bindings.SharedPreferencesFactory;
import com.bitmovin.player.injection.bindings.SourceEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.ThumbnailEventDispatcherFactory;
import com.bitmovin.player.di.module.VrRendererFactory;
import com.bitmovin.player.di.module.WebvttDecoderFactory;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.drm.DrmSessionHolderFactory;
import com.bitmovin.player.drm.DrmSessionSource;
import com.bitmovin.player.drm.DrmSessionSourceFactory;
import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.EventEmitter;
import com.bitmovin.player.event.EventEmitterFactory;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.media.BitmovinCache;
import com.bitmovin.player.media.BitmovinCacheFactory;
import com.bitmovin.player.media.LoaderRegistry;
import com.bitmovin.player.media.LoaderRegistryFactory;
import com.bitmovin.player.media.bandwidth.BandwidthEstimator;
import com.bitmovin.player.media.bandwidth.BandwidthEstimatorFactory;
import com.bitmovin.player.media.sensor.OrientationProvider;
import com.bitmovin.player.media.sensor.OrientationProviderFactory;
import com.bitmovin.player.media.sensor.SensorManagerHolder;
import com.bitmovin.player.media.sensor.SensorManagerHolderFactory;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.mediasource.LoaderFactory;
import com.bitmovin.player.media.source.LoaderFactoryBuilder;
import com.bitmovin.player.media.source.MediaSourceBuilder;
import com.bitmovin.player.media.source.MediaSourceBuilderFactory;
import com.bitmovin.player.media.source.MediaSourceLoaderFactory;
import com.bitmovin.player.media.source.cache.MediaSourceCache;
import com.bitmovin.player.media.source.cache.MediaSourceCacheFactory;
import com.bitmovin.player.media.trackselection.AdaptiveSelectionProviderFactory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.track.selection.PlayerTrackSelectorFactory;
import com.bitmovin.player.media.trackselection.adaptive.AdaptiveSelectionProvider;
import com.bitmovin.player.metadata.MetadataEntry;
import com.bitmovin.player.metadata.MetadataStore;
import com.bitmovin.player.metadata.MetadataStoreFactory;
import com.bitmovin.player.metadata.PlayerMetadataHandler;
import com.bitmovin.player.metadata.PlayerMetadataHandlerFactory;
import com.bitmovin.player.metadata.SourceMetadataHandler;
import com.bitmovin.player.metadata.SourceMetadataHandlerFactory;
import com.bitmovin.player.metadata.parser.ManifestMetadataHandler;
import com.bitmovin.player.metadata.parser.ManifestMetadataHandlerFactory;
import com.bitmovin.player.metadata.parser.MetadataDecoderProvider;
import com.bitmovin.player.metadata.parser.MetadataDecoderProviderFactory;
import com.bitmovin.player.metadata.parser.MetadataFormatResolver;
import com.bitmovin.player.metadata.parser.MetadataFormatResolverFactory;
import com.bitmovin.player.metadata.parser.MetadataParser;
import com.bitmovin.player.metadata.parser.MetadataParserFactory;
import com.bitmovin.player.playback.EnvironmentFactory;
import com.bitmovin.player.playback.EventForwarderFactory;
import com.bitmovin.player.playback.HttpPoster;
import com.bitmovin.player.playback.HttpPosterFactory;
import com.bitmovin.player.playback.LiveSeekController;
import com.bitmovin.player.playback.LiveSeekControllerFactory;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.injection.bindings.PlaybackControllerFactory;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlayerEnvironment;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacadeFactory;
import com.bitmovin.player.playback.PlayerPlaybackSource;
import com.bitmovin.player.playback.RemotePlaybackHandler;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.playback.SourceAdapter;
import com.bitmovin.player.playback.SourceAdapterFactory;
import com.bitmovin.player.playback.SourceBundle;
import com.bitmovin.player.playback.SourceBundleFactory;
import com.bitmovin.player.playback.SourceHandler;
import com.bitmovin.player.playback.SourceHandlerFactory;
import com.bitmovin.player.playback.SourceLifecycle;
import com.bitmovin.player.playback.SourceLifecycleFactory;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.VolumeSyncFactory;
import com.bitmovin.player.playback.dispatcher.PlaybackDispatcher;
import com.bitmovin.player.playback.dispatcher.PlaybackDispatcherFactory;
import com.bitmovin.player.latency.DefaultLatencyController;
import com.bitmovin.player.latency.DefaultLatencyControllerFactory;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.LiveLatencyProvider;
import com.bitmovin.player.playback.latency.LiveLatencyProviderFactory;
import com.bitmovin.player.latency.PlaybackState;
import com.bitmovin.player.latency.PlaybackStateFactory;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.playback.latency.PlayheadModeProcessorFactory;
import com.bitmovin.player.latency.TimelineSync;
import com.bitmovin.player.latency.TimelineSyncFactory;
import com.bitmovin.player.latency.WindowSourceListener;
import com.bitmovin.player.playback.latency.WindowSourceListenerFactory;
import com.bitmovin.player.playback.latency.timer.TimerProvider;
import com.bitmovin.player.playback.latency.timer.TimerProviderFactory;
import com.bitmovin.player.playback.latency.timer.TimerSource;
import com.bitmovin.player.playback.latency.timer.TimerSourceFactory;
import com.bitmovin.player.playback.metadata.PlaybackMetadata;
import com.bitmovin.player.playback.metadata.PlaybackMetadataFactory;
import com.bitmovin.player.playback.state.ReducerState;
import com.bitmovin.player.playback.state.ReducerStateFactory;
import com.bitmovin.player.playback.state.ReducerStore;
import com.bitmovin.player.playback.state.ReducerStoreFactory;
import com.bitmovin.player.playback.state.SettingsImpl;
import com.bitmovin.player.state.SourceLoadingReducer;
import com.bitmovin.player.playback.state.SourceLoadingReducerFactory;
import com.bitmovin.player.playback.state.SourceStateReducer;
import com.bitmovin.player.playback.state.SourceStateReducerFactory;
import com.bitmovin.player.playback.state.StateReducerHub;
import com.bitmovin.player.playback.state.StateReducerHubFactory;
import com.bitmovin.player.sink.SubtitleSink;
import com.bitmovin.player.sink.SubtitleSinkFactory;
import com.bitmovin.player.storage.StorageBackend;
import com.bitmovin.player.storage.StorageBackendFactory;
import com.bitmovin.player.subtitle.control.SubtitleController;
import com.bitmovin.player.subtitle.control.SubtitleControllerFactory;
import com.bitmovin.player.subtitle.control.source.SubtitleSource;
import com.bitmovin.player.subtitle.control.source.SubtitleSourceFactory;
import com.bitmovin.player.subtitle.cue.CueProcessor;
import com.bitmovin.player.subtitle.cue.CueProcessorFactory;
import com.bitmovin.player.subtitle.text.CueStore;
import com.bitmovin.player.subtitle.text.CueStoreFactory;
import com.bitmovin.player.subtitle.text.SubtitleTrackController;
import com.bitmovin.player.subtitle.text.SubtitleTrackControllerFactory;
import com.bitmovin.player.subtitle.text.WebvttParser;
import com.bitmovin.player.subtitle.text.WebvttParserFactory;
import com.bitmovin.player.subtitle.text.parser.SubtitleFileParser;
import com.bitmovin.player.subtitle.text.parser.SubtitleFileParserFactory;
import com.bitmovin.player.subtitle.text.webvtt.WebvttCueDecoder;
import com.bitmovin.player.subtitle.text.webvtt.WebvttCueDecoderFactory;
import com.bitmovin.player.subtitle.text.webvtt.WebvttSubtitleLoader;
import com.bitmovin.player.subtitle.text.webvtt.WebvttSubtitleLoaderFactory;
import com.bitmovin.player.subtitle.ttml.track.TtmlTrackLoader;
import com.bitmovin.player.subtitle.ttml.track.TtmlTrackLoaderFactory;
import com.bitmovin.player.subtitle.ttml.track.TtmlTrackSelector;
import com.bitmovin.player.subtitle.ttml.track.TtmlTrackSelectorFactory;
import com.bitmovin.player.util.MetadataBuffer;
import com.bitmovin.player.util.MetadataScheduler;
import com.bitmovin.player.util.ParserUtil;
import com.bitmovin.player.util.ParserUtilFactory;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.SchedulerFactory;
import com.bitmovin.player.util.TaskExecutor;
import com.bitmovin.player.util.TaskExecutorFactory;
import com.bitmovin.player.util.ThreadHandler;
import com.bitmovin.player.util.ThreadHandlerFactory;
import com.bitmovin.player.vr.DefaultVrApi;
import com.bitmovin.player.vr.DefaultVrApiFactory;
import com.bitmovin.player.vr.VrOrientation;
import com.bitmovin.player.vr.VrOrientationFactory;
import com.bitmovin.player.vr.VrRendererHolder;
import com.bitmovin.player.vr.VrRendererHolderFactory;
import com.bitmovin.player.vr.session.VrSession;
import com.bitmovin.player.vr.session.VrSessionFactory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is the object graph for one player. Every DoubleCheck-wrapped binding is created at most
 * once per component, on its first get(), and is then shared by all dependents. Two players built
 * from two components never share these objects. Bindings wired straight to a module factory are
 * not cached here, so each get() asks the module again.
 */
public final class CastAdsPlayerComponentImpl implements CastAdsPlayerComponent {
  /**
   * Outside code reaches the graph only through this method and subcomponentFactory. Because
   * playerProvider is wrapped in DoubleCheck, which locks around the first creation, two threads
   * calling this at the same time still receive one PlayerImpl.
   */
  @Override
  public  Player getPlayer() {
    // The first call builds PlayerImpl and, through its constructor arguments, most of the graph
    // below. Later calls return that same instance.
    return playerProvider.get();
  }
  /**
   * SettingsFactory, EnvironmentFactory and PlayerImplFactory all read this, so the settings, the
   * environment and the player see one config object.
   */
  private Provider<PlayerConfig> playerConfigProvider;

  /**
   * The context is the most widely used input. The looper, environment, storage, preferences,
   * executor, VR session, media source loader, ad scheduler, asset manager and facade all take it.
   */
  private Provider<Context> contextProvider;

  /**
   * Only HandlerFactory reads this directly. Every other binding reaches the thread through
   * handlerProvider.
   */
  private Provider<Looper> looperProvider;

  /**
   * The emitter, LoaderRegistry, SubtitleSource, TtmlTrackLoader, the media source loader and
   * PlayerImpl all receive this one Handler.
   */
  private Provider<Handler> handlerProvider;

  /**
   * This is the player-wide emitter. Each source's PlayerEventBus is built on this single
   * instance, so events from every source arrive at the same emitter.
   */
  private Provider<EventEmitter> eventEmitterProvider;

  /**
   * Holds the memoized ReducerStore, which is the first of the three inputs to the StateReducerHub
   * in configProvider.
   */
  private Provider<ReducerStore> playerEventProvider;

  /**
   * Holds the SettingsImpl that SettingsFactory derives from the caller's config. It is the second
   * input to the hub.
   */
  private Provider<SettingsImpl> cdnProvider;

  /**
   * Holds the ReducerState, which is the third input to the hub.
   */
  private Provider<ReducerState> clockProvider;

  /**
   * Holds the StateReducerHub. More bindings take this field than any other, including every
   * SourceSubcomponent's SourceStateReducer.
   */
  private Provider<StateReducerHub> configProvider;

  /**
   * Holds the PlayerPlaybackSource built from the emitter and the hub. SourceAdapter and
   * PlayerImpl take it.
   */
  private Provider<PlayerPlaybackSource> playerStateProvider;

  /**
   * Holds the SourceAdapter. It is read by many player-wide bindings and by several per-source
   * bindings through component.sourceLoaderProvider.
   */
  private Provider<SourceAdapter> sourceLoaderProvider;

  /**
   * Holds the PlayerEnvironment. The per-source LoaderFactoryBuilder also reads it.
   */
  private Provider<PlayerEnvironment> httpProvider;

  private Provider<StorageBackend> storageProvider;

  /**
   * Holds the ThreadHandler. It has no inputs and is shared by the poster, the dispatchers, the
   * metadata and ad bindings, and most per-source handlers.
   */
  private Provider<ThreadHandler> threadProvider;

  /**
   * This is the caller's SeekTimeConverter. Only PlaybackDispatcher and PlaybackMetadata read it.
   */
  private Provider<SeekTimeConverter> sourceOptions;

  private Provider<HttpPoster> sessionEventProvider;

  private Provider<PlaybackDispatcher> bufferingProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<Scheduler> dispatcherProvider;

  /**
   * Holds the PlaybackMetadata. Only PlayerImpl consumes it.
   */
  private Provider<PlaybackMetadata> adEventProvider;

  private Provider<BandwidthEstimator> mediaSourceProvider;

  /**
   * Holds the AdaptiveSelectionProvider. The track selector, SubtitleSource and TtmlTrackLoader
   * each receive this same instance.
   */
  private Provider<AdaptiveSelectionProvider> webProvider;

  private Provider<PlayerTrackSelector> loaderProvider;

  /**
   * Holds the BitmovinCache. LoaderRegistry and LocalBufferController share it, and so does each
   * source's SourceBufferController.
   */
  private Provider<BitmovinCache> cacheFactoryProvider;

  private Provider<SensorManagerHolder> sensorProvider;

  private Provider<OrientationProvider> orientationProvider;

  /**
   * Holds the LoaderRegistry. It is passed to more bindings than any other provider except the hub
   * and the emitter, and it is read by almost every per-source binding.
   */
  private Provider<LoaderRegistry> sourceRepositoryProvider;

  private Provider<VolumeSync> streamLoaderProvider;

  /**
   * Holds the CastVolumeController. It comes from the cast module and is handed only to
   * PlayerImpl.
   */
  private Provider<CastVolumeController> castingSessionProvider;

  private Provider<SufficientBufferChecker> analyticsProvider;

  private Provider<TimerProvider> trackSelectorProvider;

  private Provider<TimelineSync> adaptationProvider;

  private Provider<LiveLatencyProvider> bufferProvider;

  /**
   * Holds the memoized DefaultLatencyController. Subtitle, ad, metadata, seek and per-source
   * buffer bindings all take it.
   */
  private Provider<DefaultLatencyController> playbackControllerProvider;

  /**
   * Holds a second latency binding, which comes from the cast module and is not memoized here.
   * Only SourceHandler receives it.
   */
  private Provider<LatencyController> timerProvider;

  private Provider<LiveSeekController> drmProvider;

  private Provider<PlaybackController> requestFactoryProvider;

  /**
   * Holds the local PlaybackService. SourceHandler, AdScheduler, Analytics and PlayerFacade read
   * it, while the cast binding in the next field goes only to SourceHandler.
   */
  private Provider<PlaybackService> stateProvider;

  private Provider<PlaybackService> secondaryStateProvider;

  private Provider<SourceHandler> eventDispatcherProvider;

  private Provider<PlayheadModeProcessor> mediaFactoryProvider;

  private Provider<MetadataStore> cacheProvider;

  private Provider<LocalBufferController> localBufferControllerProvider;

  private Provider<SubtitleSource> subtitleParserProvider;

  private Provider<SubtitleController> subtitleProvider;

  private Provider<CueProcessor> cueProvider;

  private Provider<TaskExecutor> executorProvider;

  private Provider<TtmlTrackLoader> ttmlProvider;

  private Provider<ManifestEventSource> adMarkerProvider;

  private Provider<AdQueue> adQueueProvider;

  private Provider<AdScheduler> adSchedulerProvider;

  private Provider<AdApi> adApiProvider;

  private Provider<TtmlTrackSelector> ttmlTrackSelectorProvider;

  /**
   * Holds the SubtitleSink, which is built from the DefaultLatencyController.
   */
  private Provider<SubtitleSink> castProvider;

  /**
   * Holds the VrSession. DefaultVrApi and VrOrientation share it.
   */
  private Provider<VrSession> networkStateProvider;

  private Provider<VrRenderer> vrRendererProvider;

  private Provider<VrRendererHolder> listenerProvider;

  private Provider<DefaultVrApi> sessionProvider;

  private Provider<VrOrientation> downloadProvider;

  private Provider<Analytics> metadataProvider;

  private Provider<TimerSource> ttmlParserProvider;

  private Provider<MediaSourceCache> manifestProvider;

  /**
   * Holds the DrmSessionHolder. The media source loader and PlayerFacade receive the same
   * instance.
   */
  private Provider<DrmSessionHolder> decoderProvider;

  private Provider<BitmovinMediaSourceFactory> mediaSessionProvider;

  private Provider<PlayerFacade> playlistProvider;

  private Provider<AnalyticsCollector> bandwidthProvider;

  private Provider<PlayerBufferApi> resolverProvider;

  /**
   * Holds the CastManager. It comes from the cast module and is not memoized here.
   */
  private Provider<CastManager> factoryProvider;

  /**
   * Holds the player itself. It is the last player binding assigned and the only one that
   * getPlayer resolves.
   */
  private Provider<PlayerImpl> playerProvider;

  /**
   * This constructor is only reached through PlayerComponentBuilder, which has already rejected
   * null arguments.
   */
  private CastAdsPlayerComponentImpl(final PlayerModule playerModuleParam,
      final CastingProvidesModule castingProvidesModuleParam, final Context contextParam,
      final PlayerConfig playerConfigParam, final SeekTimeConverter seekTimeConverterParam) {
    // All wiring is done inside this call. After it returns, every Provider field of this class
    // has been assigned, including the five declared below initialize.
    initialize(playerModuleParam, castingProvidesModuleParam, contextParam, playerConfigParam, seekTimeConverterParam);
  }

  /**
   * Order matters here. Each factory receives the Provider object currently stored in a field, not
   * the field itself, so a provider must be assigned before any line that passes it on. A field
   * that is still null when passed would leave that dependent holding null, and the failure would
   * only show on its first get().
   */
  private void initialize(final PlayerModule playerModuleParam,
      final CastingProvidesModule castingProvidesModuleParam, final Context contextParam,
      final PlayerConfig playerConfigParam, final SeekTimeConverter seekTimeConverterParam) {
    // Caller-supplied values are bound as they are. get() always returns the same object that was
    // passed to the builder.
    this.playerConfigProvider = InstanceFactory.create(playerConfigParam);
    // The context has to be bound before the Looper on the next step, because LooperFactory takes
    // contextProvider.
    this.contextProvider = InstanceFactory.create(contextParam);
    // The Looper and the Handler built from it are memoized. As a result, the emitter and every
    // loader that receives handlerProvider post to one Handler.
    this.looperProvider = DoubleCheck.provider(LooperFactory.create(playerModuleParam, contextProvider));
    // HandlerFactory reads looperProvider, so this line cannot move above the Looper binding.
    this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(playerModuleParam, looperProvider));
    // No Handler work happens yet, because DoubleCheck delays the factory call until the first
    // get().
    this.eventEmitterProvider = DoubleCheck.provider(EventEmitterFactory.create(handlerProvider));
    // ReducerStoreFactory takes no inputs, so it only has to stay above configProvider.
    this.playerEventProvider = DoubleCheck.provider(ReducerStoreFactory.create());
    // The settings read playerConfigProvider, which was bound at the start.
    this.cdnProvider = DoubleCheck.provider(SettingsFactory.create(playerConfigProvider));
    this.clockProvider = DoubleCheck.provider(ReducerStateFactory.create());
    // The hub needs the store, the settings and the state bound first. Nearly every later binding
    // depends on it.
    this.configProvider = DoubleCheck.provider(StateReducerHubFactory.create(playerEventProvider, cdnProvider, clockProvider));
    // This joins the emitter and the hub. SourceAdapterFactory on the next line needs the result.
    this.playerStateProvider = DoubleCheck.provider(EventForwarderFactory.create(eventEmitterProvider, configProvider));
    // SourceAdapter depends on both the hub and the PlayerPlaybackSource, so it has to follow both
    // of them.
    this.sourceLoaderProvider = DoubleCheck.provider(SourceAdapterFactory.create(configProvider, playerStateProvider));
    // The environment depends only on the context and the config, so the reducer chain above does
    // not constrain it.
    this.httpProvider = DoubleCheck.provider(EnvironmentFactory.create(contextProvider, playerConfigProvider));
    // Storage takes the emitter, so it must stay below eventEmitterProvider.
    this.storageProvider = DoubleCheck.provider(StorageBackendFactory.create(contextProvider, eventEmitterProvider));
    // ThreadHandler has no inputs, but it must be assigned before the poster on the following
    // lines.
    this.threadProvider = DoubleCheck.provider(ThreadHandlerFactory.create());
    // This is bound here because the two consumers at the next steps take it directly.
    this.sourceOptions = InstanceFactory.create(seekTimeConverterParam);
    // The poster depends only on threadProvider.
    this.sessionEventProvider = DoubleCheck.provider(HttpPosterFactory.create(threadProvider));
    // PlaybackDispatcher takes six providers, all assigned above, so this line cannot move above
    // any of them.
    this.bufferingProvider = DoubleCheck.provider(PlaybackDispatcherFactory.create(threadProvider, eventEmitterProvider, sourceOptions, httpProvider, storageProvider, sessionEventProvider));
    // Preferences come from PlayerModule and the context. Only PlaybackMetadata on the step after
    // next reads them.
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(playerModuleParam, contextProvider));
    // The Scheduler has no inputs. PlaybackMetadata, TimelineSync, DefaultLatencyController and
    // TtmlTrackSelector share this one instance.
    this.dispatcherProvider = DoubleCheck.provider(SchedulerFactory.create());
    // This needs eight providers, including the preferences and scheduler from the two lines
    // before.
    this.adEventProvider = DoubleCheck.provider(PlaybackMetadataFactory.create(threadProvider, configProvider, eventEmitterProvider, sourceOptions, httpProvider, preferencesProvider, sessionEventProvider, dispatcherProvider));
    this.webProvider = DoubleCheck.provider(AdaptiveSelectionProviderFactory.create());
    // The track selector wraps the adaptive selection provider from the previous line, so both
    // hold the same instance.
    this.loaderProvider = DoubleCheck.provider(PlayerTrackSelectorFactory.create(webProvider));
    // The cache has no inputs and must precede LoaderRegistry and LocalBufferController.
    this.cacheFactoryProvider = DoubleCheck.provider(BitmovinCacheFactory.create());
    this.sensorProvider = DoubleCheck.provider(SensorManagerHolderFactory.create());
    // The orientation provider wraps the sensor holder from the previous line.
    this.orientationProvider = DoubleCheck.provider(OrientationProviderFactory.create(sensorProvider));
    // The bandwidth estimator has no inputs. LoaderRegistry and PlayerFacade share it.
    this.mediaSourceProvider = DoubleCheck.provider(BandwidthEstimatorFactory.create());
    // LoaderRegistry gathers eight earlier bindings, so it sits after the orientation and
    // bandwidth lines.
    this.sourceRepositoryProvider = DoubleCheck.provider(LoaderRegistryFactory.create(contextProvider, handlerProvider, configProvider, loaderProvider, cacheFactoryProvider, orientationProvider, mediaSourceProvider, httpProvider));
    // VolumeSync is the first binding that needs the LoaderRegistry.
    this.streamLoaderProvider = DoubleCheck.provider(VolumeSyncFactory.create(threadProvider, configProvider, eventEmitterProvider, sourceRepositoryProvider));
    // This binding is not wrapped in DoubleCheck. Cast bindings like this one go back to
    // CastingProvidesModule on every get(), so whether instances are shared is decided by the
    // module, not here.
    this.castingSessionProvider = CastVolumeControllerFactory.create(castingProvidesModuleParam);
    // The buffer checker depends only on the SourceAdapter.
    this.analyticsProvider = DoubleCheck.provider(SufficientBufferCheckerFactory.create(sourceLoaderProvider));
    // TimerProvider has no inputs. DefaultLatencyController and TimerSource receive the same
    // instance.
    this.trackSelectorProvider = DoubleCheck.provider(TimerProviderFactory.create());
    // TimelineSync needs the registry, the scheduler and the thread handler, all assigned above.
    this.adaptationProvider = DoubleCheck.provider(TimelineSyncFactory.create(configProvider, sourceRepositoryProvider, dispatcherProvider, threadProvider));
    // LiveLatencyProvider feeds DefaultLatencyController on the next step, and also
    // LiveSeekController, PlaybackController and PlayerFacade.
    this.bufferProvider = DoubleCheck.provider(LiveLatencyProviderFactory.create(configProvider, sourceLoaderProvider, sourceRepositoryProvider));
    // This binding has the largest fan-in in the graph, so all ten of its arguments must already
    // be assigned. drmProvider, requestFactoryProvider, stateProvider and many later bindings take
    // it in turn, so it cannot move below any of them.
    this.playbackControllerProvider = DoubleCheck.provider(DefaultLatencyControllerFactory.create(configProvider, eventEmitterProvider, sourceLoaderProvider, httpProvider, analyticsProvider, sourceRepositoryProvider, trackSelectorProvider, dispatcherProvider, adaptationProvider, bufferProvider));
    // Like the other cast bindings, this one asks the cast module again on every get().
    this.timerProvider = LatencyControllerFactory.create(castingProvidesModuleParam);
    // LiveSeekController needs both latency bindings bound just above.
    this.drmProvider = DoubleCheck.provider(LiveSeekControllerFactory.create(configProvider, sourceLoaderProvider, playbackControllerProvider, bufferProvider));
    // This is the only binding that receives drmProvider, so the LiveSeekController reaches the
    // rest of the graph only through PlaybackController.
    this.requestFactoryProvider = DoubleCheck.provider(PlaybackControllerFactory.create(threadProvider, configProvider, eventEmitterProvider, httpProvider, storageProvider, playbackControllerProvider, sourceRepositoryProvider, sourceLoaderProvider, bufferProvider, drmProvider));
    // stateProvider and secondaryStateProvider are both PlaybackService bindings. The first is the
    // memoized local one and the second comes from the cast module. SourceHandlerFactory takes
    // them in this order, so swapping them compiles but exchanges the two.
    this.stateProvider = DoubleCheck.provider(PlaybackServiceFactory.create(requestFactoryProvider, playbackControllerProvider));
    // The cast PlaybackService is not memoized here.
    this.secondaryStateProvider = CastPlaybackServiceFactory.create(castingProvidesModuleParam);
    // SourceHandler gets two pairs of similar inputs: the memoized DefaultLatencyController with
    // the cast LatencyController, and the local PlaybackService with the cast one. Keep each pair
    // in its argument order.
    this.eventDispatcherProvider = DoubleCheck.provider(SourceHandlerFactory.create(threadProvider, configProvider, eventEmitterProvider, playbackControllerProvider, timerProvider, stateProvider, secondaryStateProvider));
    // PlayheadModeProcessor needs only player-wide bindings, all assigned above, and only
    // PlayerImpl consumes it.
    this.mediaFactoryProvider = DoubleCheck.provider(PlayheadModeProcessorFactory.create(threadProvider, configProvider, eventEmitterProvider, sourceLoaderProvider, sourceRepositoryProvider));
    // MetadataStore includes the DefaultLatencyController, so it has to follow that line.
    this.cacheProvider = DoubleCheck.provider(MetadataStoreFactory.create(threadProvider, configProvider, eventEmitterProvider, sourceLoaderProvider, sourceRepositoryProvider, playbackControllerProvider));
    // LocalBufferController uses the emitter, the environment and the shared cache. PlayerFacade,
    // PlayerBufferApi and PlayerImpl all take this instance.
    this.localBufferControllerProvider = DoubleCheck.provider(LocalBufferControllerFactory.create(eventEmitterProvider, httpProvider, cacheFactoryProvider));
    // SubtitleSource must come before SubtitleController, which takes it.
    this.subtitleParserProvider = DoubleCheck.provider(SubtitleSourceFactory.create(eventEmitterProvider, sourceLoaderProvider, storageProvider, httpProvider, sourceRepositoryProvider, loaderProvider, webProvider, handlerProvider));
    // SubtitleController wraps the SubtitleSource from the previous line.
    this.subtitleProvider = DoubleCheck.provider(SubtitleControllerFactory.create(eventEmitterProvider, sourceLoaderProvider, storageProvider, httpProvider, playbackControllerProvider, subtitleParserProvider, sourceRepositoryProvider, loaderProvider));
    // CueProcessor wraps the SubtitleController, so these three lines keep this order.
    this.cueProvider = DoubleCheck.provider(CueProcessorFactory.create(eventEmitterProvider, sourceLoaderProvider, httpProvider, playbackControllerProvider, subtitleProvider, sourceRepositoryProvider, loaderProvider));
    // The executor depends only on the context. TtmlTrackLoader and each source's
    // SubtitleTrackController share it.
    this.executorProvider = DoubleCheck.provider(TaskExecutorFactory.create(contextProvider));
    // TtmlTrackLoader needs the executor from the previous line.
    this.ttmlProvider = DoubleCheck.provider(TtmlTrackLoaderFactory.create(eventEmitterProvider, executorProvider, sourceLoaderProvider, storageProvider, httpProvider, sourceRepositoryProvider, loaderProvider, webProvider, handlerProvider));
    // ManifestEventSource needs only the emitter. It is read only by AdScheduler.
    this.adMarkerProvider = DoubleCheck.provider(ManifestEventSourceFactory.create(eventEmitterProvider));
    // AdQueue has no inputs. AdScheduler and PlayerImpl receive the same queue.
    this.adQueueProvider = DoubleCheck.provider(AdQueueFactory.create());
    // AdScheduler takes stateProvider, the local PlaybackService, not the cast one.
    this.adSchedulerProvider = DoubleCheck.provider(AdSchedulerFactory.create(threadProvider, contextProvider, configProvider, eventEmitterProvider, httpProvider, playbackControllerProvider, stateProvider, adMarkerProvider, adQueueProvider));
    // AdApi wraps the AdScheduler.
    this.adApiProvider = DoubleCheck.provider(AdApiFactory.create(threadProvider, configProvider, adSchedulerProvider));
    // The TTML track selector needs the registry, the emitter and the scheduler.
    this.ttmlTrackSelectorProvider = DoubleCheck.provider(TtmlTrackSelectorFactory.create(sourceRepositoryProvider, eventEmitterProvider, dispatcherProvider));
    // SubtitleSink depends only on the DefaultLatencyController.
    this.castProvider = DoubleCheck.provider(SubtitleSinkFactory.create(playbackControllerProvider));
    // The VR session must precede DefaultVrApi and VrOrientation, which both take it.
    this.networkStateProvider = DoubleCheck.provider(VrSessionFactory.create(contextProvider, eventEmitterProvider));
    this.vrRendererProvider = DoubleCheck.provider(VrRendererFactory.create());
    // The holder wraps the memoized renderer, so every consumer of listenerProvider sees the same
    // VrRenderer.
    this.listenerProvider = DoubleCheck.provider(VrRendererHolderFactory.create(vrRendererProvider));
    // DefaultVrApi combines the session and the renderer holder.
    this.sessionProvider = DoubleCheck.provider(DefaultVrApiFactory.create(eventEmitterProvider, networkStateProvider, listenerProvider));
    // VrOrientation takes the session, the DefaultVrApi and the holder, so it comes after all
    // three.
    this.downloadProvider = DoubleCheck.provider(VrOrientationFactory.create(eventEmitterProvider, sourceLoaderProvider, networkStateProvider, sessionProvider, listenerProvider));
    // Analytics reads the local PlaybackService.
    this.metadataProvider = DoubleCheck.provider(AnalyticsFactory.create(sourceLoaderProvider, stateProvider));
    // TimerSource shares its TimerProvider with DefaultLatencyController.
    this.ttmlParserProvider = DoubleCheck.provider(TimerSourceFactory.create(eventEmitterProvider, httpProvider, trackSelectorProvider));
    // MediaSourceCache wraps the TimerSource from the previous line.
    this.manifestProvider = DoubleCheck.provider(MediaSourceCacheFactory.create(ttmlParserProvider));
    // DrmSessionHolder has no inputs and must precede the media source loader.
    this.decoderProvider = DoubleCheck.provider(DrmSessionHolderFactory.create());
    // The media source loader combines the cache and the DRM holder from the two lines before with
    // the context, environment, storage and Handler.
    this.mediaSessionProvider = DoubleCheck.provider(MediaSourceLoaderFactory.create(contextProvider, httpProvider, storageProvider, manifestProvider, decoderProvider, handlerProvider));
    // PlayerFacade takes the most arguments of any binding, and every provider it lists must
    // already be assigned above.
    this.playlistProvider = DoubleCheck.provider(PlayerFacadeFactory.create(contextProvider, configProvider, eventEmitterProvider, httpProvider, storageProvider, playbackControllerProvider, bufferProvider, stateProvider, localBufferControllerProvider, cueProvider, subtitleProvider, ttmlProvider, subtitleParserProvider, adSchedulerProvider, adApiProvider, ttmlTrackSelectorProvider, castProvider, downloadProvider, sessionProvider, metadataProvider, loaderProvider, mediaSourceProvider, mediaSessionProvider, decoderProvider, sourceRepositoryProvider, ttmlParserProvider));
    // AnalyticsCollector depends on the hub, the registry, the emitter and the SourceAdapter.
    this.bandwidthProvider = DoubleCheck.provider(AnalyticsCollectorFactory.create(configProvider, sourceRepositoryProvider, eventEmitterProvider, sourceLoaderProvider));
    // PlayerBufferApi wraps the LocalBufferController bound earlier.
    this.resolverProvider = DoubleCheck.provider(PlayerBufferApiFactory.create(configProvider, sourceLoaderProvider, localBufferControllerProvider));
    // This is the cast manager from the module. It is not cached, and only PlayerImpl receives it.
    this.factoryProvider = CastManagerFactory.create(castingProvidesModuleParam);
    // These two must stay above playerProvider, which takes them as its last two arguments.
    this.remotePlaybackHandlerProvider = RemotePlaybackHandlerFactory.create(castingProvidesModuleParam);
    // CastSessionHandler, like RemotePlaybackHandler on the line before, comes from the cast
    // module uncached.
    this.castSessionHandlerProvider = CastSessionHandlerFactory.create(castingProvidesModuleParam);
    // PlayerImpl uses none of the bindings assigned after this line. They are read only by
    // SourceSubcomponent, which can only be created after the constructor has finished, so placing
    // them after playerProvider is harmless.
    this.playerProvider = DoubleCheck.provider(PlayerImplFactory.create(playerConfigProvider, handlerProvider, eventEmitterProvider, configProvider, sourceLoaderProvider, httpProvider, storageProvider, bufferingProvider, adEventProvider, streamLoaderProvider, castingSessionProvider, playerStateProvider, eventDispatcherProvider, mediaFactoryProvider, cacheProvider, playlistProvider, bandwidthProvider, localBufferControllerProvider, resolverProvider, adQueueProvider, factoryProvider, remotePlaybackHandlerProvider, castSessionHandlerProvider));
    // Like the other cast bindings, this one is not cached here.
    this.castSessionProvider = CastSourceProviderFactory.create(castingProvidesModuleParam);
    // The AssetManager is memoized, so every source's WebvttParser shares it.
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(playerModuleParam, contextProvider));
    // ParserUtil has no inputs. Per-source subtitle and metadata parsers read it through
    // component.parserProvider.
    this.parserProvider = DoubleCheck.provider(ParserUtilFactory.create());
  }

  /**
   * A component can be obtained only this way, because the constructor is private.
   */
  public static CastAdsPlayerComponent.Factory builder() {
    // Each call returns a fresh factory.
    return new PlayerComponentBuilder();
  }

  /**
   * Assigned just above playerProvider in initialize. Declaring the field further down makes no
   * difference to that order.
   */
  private  Provider<RemotePlaybackHandler> remotePlaybackHandlerProvider;

  private  Provider<CastSessionHandler> castSessionHandlerProvider;

  /**
   * Holds the cast module's CastSourceProvider. Only the per-source SourceBundle reads it.
   */
  private  Provider<CastSourceProvider> castSessionProvider;

  /**
   * Holds the AssetManager. Only the per-source WebvttParser reads it.
   */
  private  Provider<AssetManager> assetManagerProvider;

  /**
   * Holds the ParserUtil. It is read only by per-source bindings.
   */
  private  Provider<ParserUtil> parserProvider;

  /**
   * The factory only stores a reference to this component; no provider is resolved until a
   * subcomponent's getSourceBundle is called.
   */
  @Override
  public PlayerSubcomponent.Factory subcomponentFactory() {
    // Each call returns a new factory, but all of them build sources against this same component
    // and its shared bindings.
    return new SourceSubcomponentFactory(component);
  }

  /**
   * Instance field initializers run before the constructor body, so this is already set when
   * initialize runs, even though it is declared further down.
   */
  private final CastAdsPlayerComponentImpl component = this;

  /**
   * This builder creates the component with fresh module instances, so modules are never shared
   * between components.
   */
  private static final class PlayerComponentBuilder implements CastAdsPlayerComponent.Factory {
    /**
     * This is the only place where the private constructor is called.
     */
    @Override
    public CastAdsPlayerComponent create(final Context context, final PlayerConfig playerConfig,
        final SeekTimeConverter seekTimeConverter) {
      // Null arguments fail here with a NullPointerException, instead of later on the first get()
      // of the matching binding.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(playerConfig);
      Preconditions.checkNotNull(seekTimeConverter);
      // The order of the constructor arguments must match the parameter order. The modules come
      // first, then the context, config and converter.
      return new CastAdsPlayerComponentImpl(new PlayerModule(), new CastingProvidesModule(), context, playerConfig, seekTimeConverter);
    }
  }

  /**
   * This factory binds one source id and one event dispatcher to a new subcomponent per call.
   */
  private static final class SourceSubcomponentFactory implements PlayerSubcomponent.Factory {
    /**
     * This is the parent component whose player-wide providers every subcomponent built here
     * reads.
     */
    private final CastAdsPlayerComponentImpl component;

    private SourceSubcomponentFactory(final CastAdsPlayerComponentImpl component) {
      this.component = component;
    }

    /**
     * Each call makes an independent SourceSubcomponent, so calling this twice with the same
     * source id gives two separate sets of per-source objects.
     */
    @Override
    public PlayerSubcomponent create(final String sourceIdParam,
        final EventDispatcher hubParam) {
      // Both arguments are required, and null is rejected here.
      Preconditions.checkNotNull(sourceIdParam);
      Preconditions.checkNotNull(hubParam);
      // The parent is passed before initialize runs, so the per-source initialize can read
      // component.* fields.
      return new SourceSubcomponent(component, sourceIdParam, hubParam);
    }
  }

  /**
   * This is the per-source graph. Its DoubleCheck bindings are created once per
   * SourceSubcomponent, so each source gets its own reducers, bus, subtitle and metadata objects.
   * Everything read through component.* is the single player-wide instance shared by all sources.
   */
  private static final class SourceSubcomponent implements PlayerSubcomponent {
    private final SourceSubcomponent subcomponent = this;

    /**
     * Assigned in the constructor before initialize, because every component.* read inside
     * initialize depends on it.
     */
    private final CastAdsPlayerComponentImpl component;

    /**
     * Holds the caller's source id. Most per-source factories take it.
     */
    private  Provider<String> sourceIdProvider;

    /**
     * Holds this source's SourceLoadingReducer, built from the source id.
     */
    private  Provider<SourceLoadingReducer> playerEventProvider;

    /**
     * Holds the SourceStateReducer, which most per-source handlers and the bundle take.
     */
    private  Provider<SourceStateReducer> sourceReducerProvider;

    /**
     * Holds the caller's EventDispatcher. Only the PlayerEventBus uses it.
     */
    private  Provider<EventDispatcher> hubProvider;

    /**
     * Holds the per-source PlayerEventBus. PlaybackState, SourceLifecycle and the metadata and DRM
     * handlers share it.
     */
    private  Provider<PlayerEventBus> playerEventBusProvider;

    private  Provider<PlaybackState> playbackStateProvider;

    private  Provider<SourceLifecycle> sourceLifecycleProvider;

    private  Provider<MediaSourceBuilder> mediaSourceFactoryProvider;

    private Provider<CueStore> cueStoreProvider;

    private Provider<WebvttParser> parserProvider;

    private Provider<WebvttDecoder> webvttDecoderProvider;

    private Provider<WebvttCueDecoder> webvttCueDecoderProvider;

    private Provider<WebvttSubtitleLoader> webvttSubtitleLoaderProvider;

    private Provider<SubtitleFileParser> subtitleFileParserProvider;

    private Provider<SubtitleTrackController> subtitleDecoderProvider;

    private Provider<MetadataBuffer<MetadataEntry>> diagnosticsProvider;

    private Provider<MetadataBuffer<MetadataEntry>> metricsProvider;

    private Provider<MetadataBuffer<MetadataEntry>> eventListProvider;

    /**
     * Holds the scheduler that combines the three metadata buffers.
     */
    private Provider<MetadataScheduler<MetadataEntry>> metadataSchedulerProvider;

    private Provider<SourceMetadataHandler> requirementsProvider;

    private Provider<PlayerMetadataHandler> playerMetadataHandlerProvider;

    private Provider<MetadataParser> metadataParserProvider;

    private Provider<MetadataFormatResolver> metadataFormatResolverProvider;

    private Provider<MetadataDecoderProvider> metadataDecoderProvider;

    private Provider<ManifestMetadataHandler> manifestMetadataHandlerProvider;

    private Provider<WindowSourceListener> windowListenerProvider;

    private Provider<DrmSessionSource> sourceMetricsProvider;

    private Provider<LoaderFactory> loaderFactoryProvider;

    private Provider<SourceBufferController> sourceBufferControllerProvider;

    private Provider<SourceBufferApi> sourceBufferApiProvider;

    /**
     * Holds the root of the per-source graph. getSourceBundle resolves only this provider.
     */
    private Provider<SourceBundle> sourceBundleProvider;

    private SourceSubcomponent(final CastAdsPlayerComponentImpl component, final String sourceIdParam,
        final EventDispatcher hubParam) {
      this.component = component;

      // The component field must be set first, since initialize reads component.* throughout.
      initialize(sourceIdParam, hubParam);
    }

    /**
     * The same ordering rule applies as in the player component: assign a provider before passing
     * it on.
     */
    private void initialize(final String sourceIdParam, final EventDispatcher hubParam) {
      // The source id must be bound first because the loading reducer on the next line takes it.
      this.sourceIdProvider = InstanceFactory.create(sourceIdParam);
      // The loading reducer must exist before the source reducer that combines it with the hub.
      this.playerEventProvider = DoubleCheck.provider(SourceLoadingReducerFactory.create(sourceIdProvider));
      // The source reducer combines the player-wide hub with this source's own loading reducer.
      this.sourceReducerProvider = DoubleCheck.provider(SourceStateReducerFactory.create(component.configProvider, playerEventProvider));
      // The dispatcher is bound only now, since the reducers above do not need it. It must still
      // precede the bus.
      this.hubProvider = InstanceFactory.create(hubParam);
      // The bus connects this source's dispatcher with the player-wide emitter.
      this.playerEventBusProvider = DoubleCheck.provider(EventBusFactory.create(hubProvider, component.eventEmitterProvider));
      // PlaybackState pairs this source's id and bus with the player-wide LoaderRegistry.
      this.playbackStateProvider = DoubleCheck.provider(PlaybackStateFactory.create(sourceIdProvider, playerEventBusProvider, component.sourceRepositoryProvider));
      // SourceLifecycle must come before the MediaSourceBuilder, which takes it.
      this.sourceLifecycleProvider = DoubleCheck.provider(SourceLifecycleFactory.create(sourceIdProvider, playerEventBusProvider, sourceReducerProvider, component.sourceLoaderProvider));
      // The MediaSourceBuilder uses the shared ThreadHandler and registry, but its lifecycle
      // belongs to this source.
      this.mediaSourceFactoryProvider = DoubleCheck.provider(MediaSourceBuilderFactory.create(sourceIdProvider, component.threadProvider, sourceLifecycleProvider, component.sourceRepositoryProvider));
      // CueStore has no inputs, so each source gets its own empty store.
      this.cueStoreProvider = DoubleCheck.provider(CueStoreFactory.create());
      // This uses component.assetManagerProvider and component.parserProvider, which are assigned
      // at the very end of the player's initialize. That initialize is complete before any
      // subcomponent can exist.
      this.parserProvider = DoubleCheck.provider(WebvttParserFactory.create(component.assetManagerProvider, component.threadProvider));
      // Each source gets its own WebvttDecoder, which the cue decoder on the next line wraps.
      this.webvttDecoderProvider = DoubleCheck.provider(WebvttDecoderFactory.create());
      this.webvttCueDecoderProvider = DoubleCheck.provider(WebvttCueDecoderFactory.create(webvttDecoderProvider));
      // The loader needs the parser and the cue decoder above, plus the player-wide storage.
      this.webvttSubtitleLoaderProvider = DoubleCheck.provider(WebvttSubtitleLoaderFactory.create(parserProvider, webvttCueDecoderProvider, component.storageProvider));
      // The file parser shares the per-source WebvttParser with the loader on the line before.
      this.subtitleFileParserProvider = DoubleCheck.provider(SubtitleFileParserFactory.create(component.threadProvider, parserProvider, component.storageProvider, component.parserProvider));
      // SubtitleTrackController gathers the cue store, loader and file parser built above, so it
      // must come after them. It is the only per-source subtitle binding that the bundle takes.
      this.subtitleDecoderProvider = DoubleCheck.provider(SubtitleTrackControllerFactory.create(sourceIdProvider, component.threadProvider, sourceReducerProvider, component.sourceLoaderProvider, component.sourceRepositoryProvider, component.executorProvider, component.storageProvider, cueStoreProvider, webvttSubtitleLoaderProvider, subtitleFileParserProvider, component.parserProvider));
      // These are three separate buffers of the same type, MetadataBuffer<MetadataEntry>.
      // diagnosticsProvider goes to PlayerMetadataHandler, eventListProvider to
      // SourceMetadataHandler and metricsProvider to ManifestMetadataHandler, and all three feed
      // metadataSchedulerProvider. Because the types match, exchanging them still compiles but
      // mixes the streams, so keep each handler on its own buffer.
      this.diagnosticsProvider = DoubleCheck.provider(ThumbnailEventDispatcherFactory.create());
      this.metricsProvider = DoubleCheck.provider(PlayerEventDispatcherFactory.create());
      this.eventListProvider = DoubleCheck.provider(SourceEventDispatcherFactory.create());
      // This must follow all three buffers. The scheduler receives the same memoized instances
      // that the handlers write to.
      this.metadataSchedulerProvider = DoubleCheck.provider(CombinedDispatcherFactory.create(diagnosticsProvider, metricsProvider, eventListProvider));
      // The source handler writes to eventListProvider, the same memoized buffer the scheduler
      // above received.
      this.requirementsProvider = DoubleCheck.provider(SourceMetadataHandlerFactory.create(component.threadProvider, sourceIdProvider, sourceReducerProvider, playerEventBusProvider, component.sourceRepositoryProvider, eventListProvider));
      // The player metadata handler writes to diagnosticsProvider.
      this.playerMetadataHandlerProvider = DoubleCheck.provider(PlayerMetadataHandlerFactory.create(sourceIdProvider, component.threadProvider, sourceReducerProvider, playerEventBusProvider, component.sourceRepositoryProvider, diagnosticsProvider));
      // The metadata parser uses the player-wide ParserUtil.
      this.metadataParserProvider = DoubleCheck.provider(MetadataParserFactory.create(component.parserProvider));
      this.metadataFormatResolverProvider = DoubleCheck.provider(MetadataFormatResolverFactory.create());
      // The decoder provider combines the parser and format resolver from the two lines before.
      this.metadataDecoderProvider = DoubleCheck.provider(MetadataDecoderProviderFactory.create(metadataParserProvider, metadataFormatResolverProvider));
      // The manifest handler needs metricsProvider and the decoder provider. Both are assigned
      // above.
      this.manifestMetadataHandlerProvider = DoubleCheck.provider(ManifestMetadataHandlerFactory.create(sourceIdProvider, component.threadProvider, sourceReducerProvider, playerEventBusProvider, component.sourceRepositoryProvider, metricsProvider, metadataDecoderProvider, component.storageProvider));
      // WindowSourceListener needs only the source id, the reducer and the registry.
      this.windowListenerProvider = DoubleCheck.provider(WindowSourceListenerFactory.create(sourceIdProvider, sourceReducerProvider, component.sourceRepositoryProvider));
      // DrmSessionSource follows the same pattern as the metadata handlers, using the source id,
      // thread handler, reducer, bus and registry.
      this.sourceMetricsProvider = DoubleCheck.provider(DrmSessionSourceFactory.create(sourceIdProvider, component.threadProvider, sourceReducerProvider, playerEventBusProvider, component.sourceRepositoryProvider));
      // Each source gets its own LoaderFactory built on the shared PlayerEnvironment.
      // SourceBufferController and the bundle both take this instance.
      this.loaderFactoryProvider = DoubleCheck.provider(LoaderFactoryBuilder.create(component.httpProvider));
      // The cache and playback controller are shared with every other source. The reducer and
      // playback state belong to this source alone.
      this.sourceBufferControllerProvider = DoubleCheck.provider(SourceBufferControllerFactory.create(sourceIdProvider, sourceReducerProvider, component.playbackControllerProvider, playbackStateProvider, component.cacheFactoryProvider, loaderFactoryProvider, component.sourceRepositoryProvider));
      // The buffer API wraps the SourceBufferController from the line before.
      this.sourceBufferApiProvider = DoubleCheck.provider(SourceBufferApiFactory.create(sourceReducerProvider, sourceBufferControllerProvider));
      // This is the last step because it gathers nearly every per-source binding.
      // castSessionProvider comes from the cast module and is not cached.
      this.sourceBundleProvider = DoubleCheck.provider(SourceBundleFactory.create(component.sourceRepositoryProvider, sourceReducerProvider, component.castSessionProvider, playbackStateProvider, mediaSourceFactoryProvider, subtitleDecoderProvider, metadataSchedulerProvider, requirementsProvider, playerMetadataHandlerProvider, manifestMetadataHandlerProvider, windowListenerProvider, sourceMetricsProvider, loaderFactoryProvider, sourceBufferApiProvider));
    }

    /**
     * Only this call triggers creation of the per-source objects. Bindings that the bundle does
     * not reach, such as cueStoreProvider apart from its route through SubtitleTrackController,
     * are created only as part of that chain.
     */
    @Override
    public SourceBundle getSourceBundle() {
      // Returns this source's bundle, built on the first call and the same instance on every call
      // after that.
      return sourceBundleProvider.get();
    }
  }
}
