/*
 * Assembles the player's object graph. The builder checks the three caller inputs and builds this
 * component with fresh PlayerModule and CastContextModule instances. initialize then assigns one
 * provider per player-wide dependency, each after the providers it reads. Nearly all of them are
 * wrapped in DoubleCheck, so each is created at most once per component, on its first get().
 * getPlayer registers the component with the object behind sourceManager and returns the memoized
 * PlayerImpl. subcomponentFactory hands out builders for per-source graphs; each graph reads the
 * parent's fields through playerComponent, so all sources share the player-wide instances while
 * their own objects stay separate.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerImpl;
import com.bitmovin.player.PlayerImplFactory;
import com.bitmovin.player.ads.AdViewGroupHolder;
import com.bitmovin.player.ads.PlaybackEventTrackerFactory;
import com.bitmovin.player.ads.AdManagerFactory;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.ads.AdVolumeSynchronizerFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.buffer.DefaultLowLatencyApiFactory;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMediaLoaderFactory;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastPlaybackControllerFactory;
import com.bitmovin.player.casting.CastPlaylistSyncFactory;
import com.bitmovin.player.casting.CastPlayerControllerFactory;
import com.bitmovin.player.casting.CastSessionEventListener;
import com.bitmovin.player.casting.CastSessionEventListenerFactory;
import com.bitmovin.player.casting.CastSetup;
import com.bitmovin.player.casting.CastSetupFactory;
import com.bitmovin.player.casting.CurrentCastSourceTrackerFactory;
import com.bitmovin.player.casting.CastSourceTrackerFactory;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.casting.CastVolumeControllerFactory;
import com.bitmovin.player.casting.CastControllerImpl;
import com.bitmovin.player.casting.CastControllerImplFactory;
import com.bitmovin.player.control.DefaultPlaylistApiFactory;
import com.bitmovin.player.control.DefaultPlaylistTransitioningServiceFactory;
import com.bitmovin.player.injection.bindings.CastContextFactory;
import com.bitmovin.player.injection.bindings.CastContextModule;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.injection.bindings.AssetManagerFactory;
import com.bitmovin.player.injection.bindings.HandlerFactory;
import com.bitmovin.player.injection.bindings.LooperFactory;
import com.bitmovin.player.injection.bindings.SharedPreferencesFactory;
import com.bitmovin.player.injection.bindings.ProvideAdContainerHolderFactory;
import com.bitmovin.player.injection.bindings.PlaybackManagerFactory;
import com.bitmovin.player.injection.bindings.SettingsFactory;
import com.bitmovin.player.injection.bindings.ThumbnailEventDispatcherFactory;
import com.bitmovin.player.playback.PlayerEventsFactory;
import com.bitmovin.player.injection.bindings.PlayerEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.CombinedDispatcherFactory;
import com.bitmovin.player.injection.bindings.SourceEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.VrModule;
import com.bitmovin.player.injection.bindings.WebvttModule;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.event.EventBusFactory;
import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.buffer.PlayerBufferApiFactory;
import com.bitmovin.player.buffer.LocalBufferControllerFactory;
import com.bitmovin.player.buffer.GatedBufferLevelProviderFactory;
import com.bitmovin.player.buffer.LocalBufferLevelProvider;
import com.bitmovin.player.buffer.LocalBufferLevelProviderFactory;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.buffer.SufficientBufferCheckerFactory;
import com.bitmovin.player.metadata.InbandMetadataServiceFactory;
import com.bitmovin.player.metadata.ManifestMetadataServiceFactory;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataServiceFactory;
import com.bitmovin.player.metadata.parsing.MetadataDecoderChain;
import com.bitmovin.player.metadata.parsing.MetadataDecoderChainFactory;
import com.bitmovin.player.metadata.parsing.MetadataDecoderProvider;
import com.bitmovin.player.metadata.parsing.MetadataDecoderProviderFactory;
import com.bitmovin.player.metadata.parsing.MetadataFrameParser;
import com.bitmovin.player.metadata.parsing.MetadataFrameParserFactory;
import com.bitmovin.player.metadata.parsing.ParsedMetadataServiceFactory;
import com.bitmovin.player.network.ConnectivityMonitorFactory;
import com.bitmovin.player.playback.CastPlayer;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.CastPlayerFacadeFactory;
import com.bitmovin.player.playback.CastPlaybackFactory;
import com.bitmovin.player.playback.EventForwarderFactory;
import com.bitmovin.player.playback.LiveSeekControllerFactory;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacadeFactory;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.injection.bindings.PlaybackControllerFactory;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlayerEnvironmentFactory;
import com.bitmovin.player.playback.HttpPosterFactory;
import com.bitmovin.player.playback.SourceAdapterFactory;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.playback.SourceBundle;
import com.bitmovin.player.playback.SourceBundleFactory;
import com.bitmovin.player.playback.PlaybackCoordinator;
import com.bitmovin.player.playback.PlaybackCoordinatorFactory;
import com.bitmovin.player.playback.SourceLifecycleFactory;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.VolumeSyncFactory;
import com.bitmovin.player.latency.CastLatencyControllerFactory;
import com.bitmovin.player.latency.LiveLatencyProviderFactory;
import com.bitmovin.player.latency.DefaultLatencyControllerFactory;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.latency.PlayheadModeProcessorFactory;
import com.bitmovin.player.latency.TimelineSyncFactory;
import com.bitmovin.player.latency.WindowSourceListener;
import com.bitmovin.player.latency.WindowSourceListenerFactory;
import com.bitmovin.player.latency.PlaybackStateFactory;
import com.bitmovin.player.playback.latency.live.LiveConfigurationServiceFactory;
import com.bitmovin.player.playback.latency.live.LiveEdgeCalculatorFactory;
import com.bitmovin.player.playback.persistence.PersistedStateService;
import com.bitmovin.player.playback.persistence.PersistedStateServiceFactory;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.state.PlayerStoreFactory;
import com.bitmovin.player.state.SourceLoadingReducer;
import com.bitmovin.player.state.SourceLoadingReducerFactory;
import com.bitmovin.player.state.SourceReducer;
import com.bitmovin.player.state.SourceReducerFactory;
import com.bitmovin.player.state.SourceStore;
import com.bitmovin.player.state.SourceStoreFactory;
import com.bitmovin.player.playback.tracking.ImpressionTracker;
import com.bitmovin.player.playback.tracking.ImpressionTrackerFactory;
import com.bitmovin.player.source.HttpDataSourceProviderFactory;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.source.MediaSourceBuilderFactory;
import com.bitmovin.player.source.bandwidth.BandwidthTrackerFactory;
import com.bitmovin.player.source.chunk.ChunkParser;
import com.bitmovin.player.source.chunk.ChunkParserFactory;
import com.bitmovin.player.source.chunk.ChunkSourceProvider;
import com.bitmovin.player.source.chunk.ChunkSourceProviderFactory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.track.selection.PlayerTrackSelectorFactory;
import com.bitmovin.player.source.drm.LicenseStoreFactory;
import com.bitmovin.player.source.media.MediaSourceConfiguratorFactory;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.source.media.MediaSourceCreatorFactory;
import com.bitmovin.player.source.media.MediaSourceLoaderFactory;
import com.bitmovin.player.source.media.live.LiveManifestAdjusterFactory;
import com.bitmovin.player.stream.DefaultDrmServiceFactory;
import com.bitmovin.player.stream.StreamConfigRegistryFactory;
import com.bitmovin.player.tracks.audio.AudioTrackServiceFactory;
import com.bitmovin.player.tracks.audio.CastAudioTrackServiceFactory;
import com.bitmovin.player.tracks.audio.quality.AudioQualityServiceFactory;
import com.bitmovin.player.tracks.audio.quality.CastAudioQualityServiceFactory;
import com.bitmovin.player.tracks.selection.CastTrackSelectionServiceFactory;
import com.bitmovin.player.tracks.selection.TrackSelectionServiceFactory;
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoader;
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoaderFactory;
import com.bitmovin.player.tracks.subtitle.SubtitleFormatRegistry;
import com.bitmovin.player.tracks.subtitle.SubtitleFormatRegistryFactory;
import com.bitmovin.player.tracks.subtitle.SubtitleServiceFactory;
import com.bitmovin.player.tracks.subtitle.file.SubtitleFileLoader;
import com.bitmovin.player.tracks.subtitle.file.SubtitleFileLoaderFactory;
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttParser;
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttParserFactory;
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttSubtitleLoader;
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttSubtitleLoaderFactory;
import com.bitmovin.player.tracks.video.quality.CastVideoQualityServiceFactory;
import com.bitmovin.player.tracks.video.quality.VideoQualityFilterFactory;
import com.bitmovin.player.tracks.video.quality.VideoQualityServiceFactory;
import com.bitmovin.player.util.DataQueue;
import com.bitmovin.player.util.DependencyCreator;
import com.bitmovin.player.util.DependencyCreator_Factory;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.bitmovin.player.util.DisplayInfoProviderFactory;
import com.bitmovin.player.util.MetadataScheduler;
import com.bitmovin.player.util.ResourceLoader;
import com.bitmovin.player.util.ResourceLoaderFactory;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.util.ScopeProviderFactory;
import com.bitmovin.player.util.Clock;
import com.bitmovin.player.util.ClockFactory;
import com.bitmovin.player.vr.NoOpVrApiFactory;
import com.bitmovin.player.vr.DefaultVrApiFactory;
import com.bitmovin.player.vr.VrRendererHolder;
import com.bitmovin.player.vr.VrRendererHolderFactory;
import com.bitmovin.player.vr.VrService;
import com.bitmovin.player.vr.VrServiceFactory;
import com.bitmovin.player.vr.sensor.SensorProviderFactory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Many fields below are raw Provider types, and their get() results are cast where used, as
 * getPlayer does with sourceManager. These suppressions keep those raw and unchecked uses from
 * producing warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerComponentImpl2 implements PlayerComponent {
  // Raw provider; its single instance goes both to mediaSourceBuilder and to localPlayer, so both
  // see the same tracker.
  private Provider bandwidthTracker;

  // Built from handler and eventBus alone, and used only as an input to player.
  private Provider<CastControllerImpl> castController;

  // Typed as ExoPlayerWrapper despite its name. It is the most widely shared input: most latency,
  // track, quality, metadata, playback and per-source services receive this same instance.
  private Provider<ExoPlayerWrapper> mediaSourceBuilder;

  // Cast-side counterpart of trackSelectionService, read through castRemoteController and consumed
  // only by castPlayerFacade.
  private Provider castTrackSelectionService;

  // Combines reducerRegistry, eventBus and mediaSourceBuilder, and is handed to player.
  private Provider<VolumeSync> volumeSync;

  private Provider castAudioTrackService;

  // Shared by castContext and castMediaLoader, so both use one instance.
  private Provider<DependencyCreator> dependencyCreator;

  private Provider castVideoQualityService;

  // Built from the CastContextModule passed to the constructor, together with dependencyCreator
  // and context. Every cast-side provider reads this same memoized value.
  private Provider<CastContext> castContext;

  private Provider castAudioQualityService;

  private Provider<CastVolumeController> castVolumeController;

  // Holds the no-op VR API that castPlayerFacade receives in place of vrApi.
  private Provider castVrApi;

  // Reads only playerStore and feeds playbackTimeline.
  private Provider<SufficientBufferChecker> sufficientBufferChecker;

  private Provider castPlaylistApi;

  // Has no inputs. Its single instance is shared by playbackTimeline and liveConfigurationService.
  private Provider liveEdgeCalculator;

  private Provider<CastSessionEventListener> castSessionEventListener;

  // Takes reducerRegistry, mediaSourceBuilder, timeProvider and scopeProvider, and is consumed
  // only by playbackTimeline.
  private Provider timelineSync;

  private Provider<CastPlayerFacade> castPlayerFacade;

  // Shared by playbackTimeline, liveSeekController, playbackController and localPlayer.
  private Provider liveLatencyProvider;

  private Provider<CastPlaybackController> castPlaybackController;

  // Built by DefaultLatencyControllerFactory and passed to many local-side services. The
  // per-source localBufferLevelProvider reads it too.
  private Provider playbackTimeline;

  // The one PlayerImpl that getPlayer returns; its get() builds every provider it depends on
  // transitively.
  private Provider<PlayerImpl> player;

  // Read by currentCastSourceTracker, castRemoteController and castPlayerFacade, so all three
  // share one tracker.
  private Provider castSourceTracker;

  // Read only by the per-source subtitleAssetLoader.
  private Provider<AssetManager> assetManager;

  // Besides player, castPlaylistSync reads it, which ties the cast playlist sync to the local
  // transitioning service.
  private Provider playlistTransitioningService;

  // Has no inputs here and is read only by per-source subtitle and metadata decoder providers.
  private Provider<ResourceLoader> resourceLoader;

  // Consumed on the player side and also passed into every source's SourceBundle through
  // playerComponent.
  private Provider castPlaylistSync;

  private Provider currentCastSourceTracker;

  // A second event bus built from the same handler as eventBus but held in its own DoubleCheck, so
  // the two fields yield different instances. Only castSessionHandler receives this one.
  private Provider<InternalEventEmitter> handlerEventPoster;

  private Provider<CastSetup> castSessionHandler;

  // Raw provider at the center of the cast side: castTimeline, castMediaLoader, castPlayer, every
  // cast track and quality service, castSessionEventListener and castPlayerFacade all read it.
  private Provider castRemoteController;

  private Provider castTimeline;

  private Provider liveSeekController;

  // Typed PlaybackController but built by PlayerEventsFactory; its only consumer is
  // localPlaybackService.
  private Provider<PlaybackController> playbackController;

  private Provider<PlaybackService> localPlaybackService;

  private Provider<CastMediaLoader> castMediaLoader;

  private Provider<CastPlayer> castPlayer;

  private Provider<PlaybackService> castPlaybackService;

  // Typed PlaybackCoordinator. It is the one provider that receives both playback services and
  // both timelines, local before cast in each pair.
  private Provider<PlaybackCoordinator> sourceContentController;

  private Provider<PlayheadModeProcessor> playheadModeProcessor;

  private Provider<PlayerConfig> playerConfig;

  private Provider<MetadataService> metadataService;

  private Provider<Context> context;

  // Built by LocalBufferControllerFactory and consumed by localPlayer, mediaLoadObserver and
  // player.
  private Provider mediaLoadTracker;

  private Provider<Looper> looper;

  private Provider audioQualityService;

  private Provider<Handler> handler;

  private Provider audioTrackService;

  private Provider<InternalEventEmitter> eventBus;

  private Provider trackSelectionService;

  // Built from context alone and shared by videoQualityService and every source's subtitleService.
  private Provider<DisplayInfoProvider> displayInfoProvider;

  // Wraps the caller's PlayerConfig through SettingsFactory.
  private Provider<PlayerReducer> configReducer;

  private Provider videoQualityService;

  private Provider<SourceReducer> sourceReducer;

  private Provider playbackEventTracker;

  // Typed PlayerStore. It is distinct from the raw playerStore field further down, which
  // SourceAdapterFactory builds from this registry and sourceManager.
  private Provider<PlayerStore> reducerRegistry;

  private Provider<AdViewGroupHolder> adContainerHolder;

  // getPlayer casts this provider's value to playback.SourceStore, so whatever
  // EventForwarderFactory yields must be of that type at runtime or the cast throws
  // ClassCastException.
  private Provider sourceManager;

  private Provider adManager;

  // Raw provider built from reducerRegistry and sourceManager. Most services take it alongside, or
  // instead of, reducerRegistry.
  private Provider playerStore;

  private Provider<AdVolumeSynchronizer> adVolumeSynchronizer;

  private Provider playerEnvironment;

  private Provider videoQualityFilter;

  private Provider connectivityMonitor;

  private Provider lowLatencyApi;

  // Has no inputs. The same scope provider goes to every coroutine-style service here and in each
  // source graph.
  private Provider<ScopeProvider> scopeProvider;

  private Provider sensorProvider;

  // Wraps the converter passed to the builder, returned as-is on every get().
  private Provider<SeekTimeConverter> seekTimeConverter;

  private Provider<VrRenderer> vrRenderer;

  // Typed loosely, built by HttpPosterFactory from scopeProvider, and read by impressionTracker
  // and persistedStateService.
  private Provider playerScopeHolder;

  private Provider<VrRendererHolder> vrRendererHolder;

  private Provider<ImpressionTracker> impressionTracker;

  private Provider vrApi;

  // Derived from the PlayerModule and context; read only by persistedStateService.
  private Provider<SharedPreferences> sharedPreferences;

  private Provider<VrService> vrService;

  private Provider<Clock> timeProvider;

  private Provider localPlaylistApi;

  private Provider<PersistedStateService> persistedStateService;

  private Provider liveConfigurationService;

  private Provider licenseStore;

  private Provider liveManifestAdjuster;

  // Typed PlayerTrackSelector despite its name, and built from licenseStore. The audio, video and
  // track-selection services and localPlayer all receive it.
  private Provider<PlayerTrackSelector> drmSessionManagerProvider;

  private Provider streamConfigRegistry;

  private Provider httpDataSourceProvider;

  // Typed BitmovinMediaSourceFactory; localPlayer is the only consumer.
  private Provider<BitmovinMediaSourceFactory> mediaSourceCreator;

  private Provider<ChunkParser> chunkParser;

  // Local PlayerFacade; castPlaybackController reads both this and castPlayerFacade.
  private Provider<PlayerFacade> localPlayer;

  private Provider<ChunkSourceProvider> chunkSourceProvider;

  // Typed PlayerBufferApi; built from reducerRegistry, playerStore and mediaLoadTracker for
  // player.
  private Provider<PlayerBufferApi> mediaLoadObserver;

  // Same object as this; passed to SessionComponentBuilderImpl so each subcomponent reads this
  // component's fields.
  private final PlayerComponentImpl2 self = this;

  // Every call repeats the registration and then returns the same memoized PlayerImpl, so later
  // calls hand the store this same component again and build nothing new.
  @Override
  public Player getPlayer() {
    // The source registry builds the bundle of each source it attaches through this component.
    ((com.bitmovin.player.playback.SourceStore) sourceManager.get()).setPlayerComponent(this);
    // The first call here constructs PlayerImpl together with every provider it needs that has not
    // been created yet.
    return player.get();
  }

  // Private, so PlayerComponentBuilderImpl is the only way in, and it checks the three caller
  // inputs for null first.
  private PlayerComponentImpl2(PlayerModule playerModuleParam, CastContextModule castModuleParam,
      Context contextParam, PlayerConfig playerConfigParam, SeekTimeConverter seekTimeConverterParam) {

    // All fields are assigned before the constructor returns, so getPlayer and subcomponentFactory
    // never see an unassigned provider.
    initialize(playerModuleParam, castModuleParam, contextParam, playerConfigParam, seekTimeConverterParam);

  }

  // Each assignment wraps a factory around providers already stored in fields. A provider that
  // reads a field must therefore come after that field's assignment; otherwise it would capture
  // null and fail on its first get().
  @SuppressWarnings("unchecked")
  private void initialize(final PlayerModule playerModuleParam,
      final CastContextModule castModuleParam, final Context contextParam,
      final PlayerConfig playerConfigParam, final SeekTimeConverter seekTimeConverterParam) {
    // InstanceFactory holds the given object and returns it unchanged on every get().
    this.playerConfig = InstanceFactory.create(playerConfigParam);
    this.context = InstanceFactory.create(contextParam);
    // The looper comes from the PlayerModule and context, handler is bound to that looper, and
    // eventBus is bound to handler, so these three must stay in this order.
    this.looper = DoubleCheck.provider(LooperFactory.create(playerModuleParam, context));
    this.handler = DoubleCheck.provider(HandlerFactory.create(playerModuleParam, looper));
    // The player-wide bus. Each per-source sourceEventBus is built on top of this instance.
    this.eventBus = DoubleCheck.provider(EventBusFactory.create(handler));
    this.configReducer = DoubleCheck.provider(SettingsFactory.create(playerConfig));
    this.sourceReducer = DoubleCheck.provider(SourceReducerFactory.create());
    // The registry receives the config and source reducers positionally.
    // configReducer wraps the caller's PlayerConfig, which is why playerConfig is the first field
    // assigned.
    this.reducerRegistry = DoubleCheck.provider(PlayerStoreFactory.create(configReducer, sourceReducer));
    // Built from eventBus and reducerRegistry. getPlayer later casts the same instance and
    // registers this component with it.
    this.sourceManager = DoubleCheck.provider(EventForwarderFactory.create(eventBus, reducerRegistry));
    // Needs both reducerRegistry and sourceManager, so it follows them; sufficientBufferChecker
    // and many services read it.
    this.playerStore = DoubleCheck.provider(SourceAdapterFactory.create(reducerRegistry, sourceManager));
    this.playerEnvironment = DoubleCheck.provider(PlayerEnvironmentFactory.create(context, playerConfig));
    this.connectivityMonitor = DoubleCheck.provider(ConnectivityMonitorFactory.create(context, eventBus));
    this.scopeProvider = DoubleCheck.provider(ScopeProviderFactory.create());
    // Placed before impressionTracker and persistedStateService, which both take it.
    this.seekTimeConverter = InstanceFactory.create(seekTimeConverterParam);
    this.playerScopeHolder = DoubleCheck.provider(HttpPosterFactory.create(scopeProvider));
    // Takes six inputs, all assigned above, and is consumed only by player.
    this.impressionTracker = DoubleCheck.provider(ImpressionTrackerFactory.create(scopeProvider, eventBus, seekTimeConverter, playerEnvironment, connectivityMonitor, playerScopeHolder));
    this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(playerModuleParam, context));
    this.timeProvider = DoubleCheck.provider(ClockFactory.create());
    // Takes eight inputs. sharedPreferences and timeProvider are assigned just above for this
    // reason.
    this.persistedStateService = DoubleCheck.provider(PersistedStateServiceFactory.create(scopeProvider, reducerRegistry, eventBus, seekTimeConverter, playerEnvironment, sharedPreferences, playerScopeHolder, timeProvider));
    this.licenseStore = DoubleCheck.provider(LicenseStoreFactory.create());
    // licenseStore must already be set, because this provider captures it when created.
    this.drmSessionManagerProvider = DoubleCheck.provider(PlayerTrackSelectorFactory.create(licenseStore));
    this.httpDataSourceProvider = DoubleCheck.provider(HttpDataSourceProviderFactory.create());
    this.chunkParser = DoubleCheck.provider(ChunkParserFactory.create());
    // chunkParser is the only input, which is why it is assigned on the line before.
    this.chunkSourceProvider = DoubleCheck.provider(ChunkSourceProviderFactory.create(chunkParser));
    this.bandwidthTracker = DoubleCheck.provider(BandwidthTrackerFactory.create());
    // Eight inputs, all assigned above. Every later provider that takes mediaSourceBuilder, and
    // each source graph, depends on this line coming first.
    this.mediaSourceBuilder = DoubleCheck.provider(MediaSourceBuilderFactory.create(context, handler, reducerRegistry, drmSessionManagerProvider, httpDataSourceProvider, chunkSourceProvider, bandwidthTracker, playerEnvironment));
    this.volumeSync = DoubleCheck.provider(VolumeSyncFactory.create(scopeProvider, reducerRegistry, eventBus, mediaSourceBuilder));
    this.dependencyCreator = DoubleCheck.provider(DependencyCreator_Factory.create());
    // The CastContextModule supplies the binding, with dependencyCreator and context as inputs.
    this.castContext = DoubleCheck.provider(CastContextFactory.create(castModuleParam, dependencyCreator, context));
    // First cast-side consumer of castContext; player receives it next to volumeSync.
    this.castVolumeController = DoubleCheck.provider(CastVolumeControllerFactory.create(scopeProvider, reducerRegistry, eventBus, castContext));
    this.sufficientBufferChecker = DoubleCheck.provider(SufficientBufferCheckerFactory.create(playerStore));
    this.liveEdgeCalculator = DoubleCheck.provider(LiveEdgeCalculatorFactory.create());
    this.timelineSync = DoubleCheck.provider(TimelineSyncFactory.create(reducerRegistry, mediaSourceBuilder, timeProvider, scopeProvider));
    this.liveLatencyProvider = DoubleCheck.provider(LiveLatencyProviderFactory.create(reducerRegistry, playerStore, mediaSourceBuilder));
    // Ten inputs: sufficientBufferChecker, liveEdgeCalculator, timelineSync and
    // liveLatencyProvider are assigned just above for it.
    this.playbackTimeline = DoubleCheck.provider(DefaultLatencyControllerFactory.create(reducerRegistry, eventBus, playerStore, playerEnvironment, sufficientBufferChecker, mediaSourceBuilder, liveEdgeCalculator, timeProvider, timelineSync, liveLatencyProvider));
    // Reads castContext, eventBus and playerStore; currentCastSourceTracker and
    // castRemoteController follow because they need it.
    this.castSourceTracker = DoubleCheck.provider(CastSourceTrackerFactory.create(castContext, eventBus, playerStore));
    this.playlistTransitioningService = DoubleCheck.provider(DefaultPlaylistTransitioningServiceFactory.create(reducerRegistry, mediaSourceBuilder, eventBus, playerStore));
    // Depends on playlistTransitioningService, which is therefore assigned on the previous line.
    this.castPlaylistSync = DoubleCheck.provider(CastPlaylistSyncFactory.create(eventBus, playlistTransitioningService));
    // currentCastSourceTracker depends on both castSourceTracker and castPlaylistSync, so both must be
    // assigned above. castSessionHandler and the cast players below depend on it in turn.
    this.currentCastSourceTracker = DoubleCheck.provider(CurrentCastSourceTrackerFactory.create(castSourceTracker, castPlaylistSync));
    // Separate instance from eventBus even though the factory and handler are the same;
    // castSessionHandler receives both.
    this.handlerEventPoster = DoubleCheck.provider(EventBusFactory.create(handler));
    this.castSessionHandler = DoubleCheck.provider(CastSetupFactory.create(castContext, currentCastSourceTracker, handlerEventPoster, eventBus, handler));
    // Needs castSessionHandler and castSourceTracker, both set above; castTimeline and every cast
    // service after it read this provider.
    this.castRemoteController = DoubleCheck.provider(CastPlayerControllerFactory.create(castContext, handler, playerStore, castSessionHandler, castSourceTracker));
    this.castTimeline = DoubleCheck.provider(CastLatencyControllerFactory.create(castRemoteController, eventBus, playerEnvironment));
    // Reads playbackTimeline and liveLatencyProvider; playbackController takes it as its last
    // argument.
    this.liveSeekController = DoubleCheck.provider(LiveSeekControllerFactory.create(reducerRegistry, playerStore, playbackTimeline, liveLatencyProvider));
    // Ten inputs. localPlaybackService wraps this provider with playbackTimeline.
    this.playbackController = DoubleCheck.provider(PlayerEventsFactory.create(scopeProvider, reducerRegistry, eventBus, playerEnvironment, connectivityMonitor, playbackTimeline, mediaSourceBuilder, playerStore, liveLatencyProvider, liveSeekController));
    // localPlaybackService and castPlaybackService share the type Provider<PlaybackService> and
    // differ only by field name. sourceContentController receives local before cast. adManager,
    // localPlayer, localPlaylistApi and castPlaybackController take the local one,
    // while castPlayerFacade and castPlaylistApi take the cast one. Swapping them compiles
    // without complaint.
    this.localPlaybackService = DoubleCheck.provider(PlaybackControllerFactory.create(playbackController, playbackTimeline));
    // Created before castPlayer because castPlayer takes it. castPlayerFacade and
    // castPlaybackController read the same loader.
    this.castMediaLoader = DoubleCheck.provider(CastMediaLoaderFactory.create(castRemoteController, dependencyCreator, scopeProvider, playerStore));
    this.castPlayer = DoubleCheck.provider(CastPlaybackFactory.create(reducerRegistry, playerStore, castContext, castRemoteController, castMediaLoader, handler, eventBus, playerEnvironment));
    // The cast PlaybackService pairs castPlayer with castTimeline, mirroring the local pairing.
    this.castPlaybackService = DoubleCheck.provider(PlaybackManagerFactory.create(castPlayer, castTimeline));
    this.sourceContentController = DoubleCheck.provider(PlaybackCoordinatorFactory.create(scopeProvider, reducerRegistry, eventBus, playbackTimeline, castTimeline, localPlaybackService, castPlaybackService));
    // Reads reducerRegistry, eventBus, playerStore and mediaSourceBuilder; only player consumes
    // it.
    this.playheadModeProcessor = DoubleCheck.provider(PlayheadModeProcessorFactory.create(scopeProvider, reducerRegistry, eventBus, playerStore, mediaSourceBuilder));
    this.metadataService = DoubleCheck.provider(MetadataServiceFactory.create(scopeProvider, reducerRegistry, eventBus, playerStore, mediaSourceBuilder, playbackTimeline));
    // Built from eventBus, playerEnvironment and httpDataSourceProvider; per-source buffer levels
    // do not read it directly.
    this.mediaLoadTracker = DoubleCheck.provider(LocalBufferControllerFactory.create(eventBus, playerEnvironment, httpDataSourceProvider));
    // Built before audioTrackService because that service takes it as an input.
    this.audioQualityService = DoubleCheck.provider(AudioQualityServiceFactory.create(eventBus, playerStore, connectivityMonitor, playerEnvironment, mediaSourceBuilder, drmSessionManagerProvider, licenseStore, handler));
    // Built before trackSelectionService because that service takes it as an input.
    this.audioTrackService = DoubleCheck.provider(AudioTrackServiceFactory.create(eventBus, playerStore, connectivityMonitor, playerEnvironment, playbackTimeline, audioQualityService, mediaSourceBuilder, drmSessionManagerProvider));
    this.trackSelectionService = DoubleCheck.provider(TrackSelectionServiceFactory.create(eventBus, playerStore, playerEnvironment, playbackTimeline, audioTrackService, mediaSourceBuilder, drmSessionManagerProvider));
    this.displayInfoProvider = DoubleCheck.provider(DisplayInfoProviderFactory.create(context));
    // Nine inputs, including displayInfoProvider and licenseStore, both already assigned.
    this.videoQualityService = DoubleCheck.provider(VideoQualityServiceFactory.create(eventBus, displayInfoProvider, playerStore, connectivityMonitor, playerEnvironment, mediaSourceBuilder, drmSessionManagerProvider, licenseStore, handler));
    this.playbackEventTracker = DoubleCheck.provider(PlaybackEventTrackerFactory.create(eventBus));
    this.adContainerHolder = DoubleCheck.provider(ProvideAdContainerHolderFactory.create());
    // Takes the local playback service, not the cast one, plus playbackEventTracker and
    // adContainerHolder.
    this.adManager = DoubleCheck.provider(AdManagerFactory.create(scopeProvider, context, reducerRegistry, eventBus, playerEnvironment, playbackTimeline, localPlaybackService, playbackEventTracker, adContainerHolder));
    // Reads adManager, so it follows it; localPlayer takes both.
    this.adVolumeSynchronizer = DoubleCheck.provider(AdVolumeSynchronizerFactory.create(scopeProvider, reducerRegistry, adManager));
    this.videoQualityFilter = DoubleCheck.provider(VideoQualityFilterFactory.create(mediaSourceBuilder, eventBus, timeProvider));
    this.lowLatencyApi = DoubleCheck.provider(DefaultLowLatencyApiFactory.create(playbackTimeline));
    this.sensorProvider = DoubleCheck.provider(SensorProviderFactory.create(context, eventBus));
    // VrModule supplies the renderer with no inputs.
    this.vrRenderer = DoubleCheck.provider(VrModule.create());
    // vrApi and vrService both receive this one holder, so they share the renderer it wraps.
    this.vrRendererHolder = DoubleCheck.provider(VrRendererHolderFactory.create(vrRenderer));
    this.vrApi = DoubleCheck.provider(DefaultVrApiFactory.create(eventBus, sensorProvider, vrRendererHolder));
    this.vrService = DoubleCheck.provider(VrServiceFactory.create(eventBus, playerStore, sensorProvider, vrApi, vrRendererHolder));
    // Same factory as castPlaylistApi, but fed the local playback service.
    this.localPlaylistApi = DoubleCheck.provider(DefaultPlaylistApiFactory.create(playerStore, localPlaybackService));
    this.liveConfigurationService = DoubleCheck.provider(LiveConfigurationServiceFactory.create(eventBus, playerEnvironment, liveEdgeCalculator));
    // liveConfigurationService is its only input; mediaSourceCreator consumes the adjuster.
    this.liveManifestAdjuster = DoubleCheck.provider(LiveManifestAdjusterFactory.create(liveConfigurationService));
    this.streamConfigRegistry = DoubleCheck.provider(StreamConfigRegistryFactory.create());
    this.mediaSourceCreator = DoubleCheck.provider(MediaSourceCreatorFactory.create(context, playerEnvironment, connectivityMonitor, liveManifestAdjuster, streamConfigRegistry, handler));
    // Takes 26 providers, so every local-side service, the ad providers, the VR providers,
    // localPlaylistApi and mediaSourceCreator must be assigned above this line.
    this.localPlayer = DoubleCheck.provider(PlayerFacadeFactory.create(context, reducerRegistry, eventBus, playerEnvironment, connectivityMonitor, playbackTimeline, liveLatencyProvider, localPlaybackService, mediaLoadTracker, trackSelectionService, audioTrackService, videoQualityService, audioQualityService, adManager, adVolumeSynchronizer, videoQualityFilter, lowLatencyApi, vrService, vrApi, localPlaylistApi, drmSessionManagerProvider, bandwidthTracker, mediaSourceCreator, streamConfigRegistry, mediaSourceBuilder, liveConfigurationService));
    this.mediaLoadObserver = DoubleCheck.provider(PlayerBufferApiFactory.create(reducerRegistry, playerStore, mediaLoadTracker));
    // Only handler and eventBus go in; player is the sole consumer.
    this.castController = DoubleCheck.provider(CastControllerImplFactory.create(handler, eventBus));
    this.castTrackSelectionService = DoubleCheck.provider(CastTrackSelectionServiceFactory.create(castRemoteController, eventBus, playerStore));
    this.castAudioTrackService = DoubleCheck.provider(CastAudioTrackServiceFactory.create(castRemoteController, eventBus, playerStore, castTimeline));
    this.castVideoQualityService = DoubleCheck.provider(CastVideoQualityServiceFactory.create(castRemoteController, eventBus, playerStore));
    this.castAudioQualityService = DoubleCheck.provider(CastAudioQualityServiceFactory.create(castRemoteController, eventBus, playerStore));
    // Built with no inputs and used only by castPlayerFacade, where the local side uses vrApi.
    this.castVrApi = DoubleCheck.provider(NoOpVrApiFactory.create());
    // Same factory as localPlaylistApi, fed castPlaybackService instead.
    this.castPlaylistApi = DoubleCheck.provider(DefaultPlaylistApiFactory.create(playerStore, castPlaybackService));
    this.castSessionEventListener = DoubleCheck.provider(CastSessionEventListenerFactory.create(reducerRegistry, eventBus, castRemoteController));
    // castPlayerFacade needs every cast-side provider, down to castSessionEventListener on the line
    // above. castPlaybackController then needs both localPlayer and castPlayerFacade, so it must follow
    // both.
    this.castPlayerFacade = DoubleCheck.provider(CastPlayerFacadeFactory.create(reducerRegistry, castContext, castRemoteController, eventBus, playerStore, playerEnvironment, castTimeline, castPlaybackService, castTrackSelectionService, castAudioTrackService, castVideoQualityService, castAudioQualityService, lowLatencyApi, castVrApi, castPlaylistApi, castMediaLoader, castSessionEventListener, castPlaylistSync, castSourceTracker, castSessionHandler));
    this.castPlaybackController = DoubleCheck.provider(CastPlaybackControllerFactory.create(context, reducerRegistry, eventBus, playerStore, playerEnvironment, localPlaybackService, localPlayer, castPlayerFacade, castMediaLoader));
    // player is assigned after its last inputs, castPlayerFacade and castPlaybackController. getPlayer
    // reads this field, and the first get() here pulls in whatever PlayerImpl asks its providers
    // for.
    this.player = DoubleCheck.provider(PlayerImplFactory.create(playerConfig, handler, eventBus, reducerRegistry, playerStore, playerEnvironment, connectivityMonitor, impressionTracker, persistedStateService, volumeSync, castVolumeController, sourceManager, sourceContentController, playheadModeProcessor, metadataService, localPlayer, playlistTransitioningService, mediaLoadTracker, mediaLoadObserver, adContainerHolder, castController, castPlayerFacade, castPlaybackController));
    // Neither assetManager nor resourceLoader feeds any player-wide provider; only per-source
    // providers read them. They are still set before the constructor returns, so every
    // subcomponent finds them assigned.
    this.assetManager = DoubleCheck.provider(AssetManagerFactory.create(playerModuleParam, context));
    this.resourceLoader = DoubleCheck.provider(ResourceLoaderFactory.create());
  }

  // Returns a new stateless builder on each call.
  public static PlayerComponent.PlayerComponentFactory createBuilder() {
    // The builder keeps no state, so separate create calls yield independent components.
    return new PlayerComponentBuilderImpl();
  }

  // Each call returns a new builder, but all of them point at this same component.
  @Override
  public PlayerSubcomponent.PlayerSubcomponentFactory subcomponentFactory() {
    // self is this component, so every source graph shares its memoized player-wide instances.
    return new SessionComponentBuilderImpl(self);
  }

  // Per-source object graph, built on top of the player-wide providers.
  private static final class SessionComponentImpl implements PlayerSubcomponent {
    /**
     * Built by ParsedMetadataServiceFactory, the only per-source provider here that takes
     * metadataDecoderChain.
     */
    private Provider parsedMetadataService;

    private Provider<WindowSourceListener> windowSourceListener;

    private Provider drmService;

    private Provider mediaSourceConfigurator;

    private Provider<LocalBufferLevelProvider> localBufferLevelProvider;

    private Provider gatedBufferLevelProvider;

    private Provider<SourceBundle> sourceBundle;

    /**
     * Wraps the source id passed to create; most per-source providers take it as their first or
     * second input.
     */
    private Provider<String> sourceId;

    private Provider<SourceLoadingReducer> sourceLoadingReducer;

    /**
     * Typed SourceStore, from the state package. It combines the parent's reducerRegistry with
     * this source's sourceLoadingReducer.
     */
    private Provider<SourceStore> sourceStateHolder;

    private Provider<EventDispatcher> eventDispatcher;

    /**
     * Per-source bus made from the caller's dispatcher and the parent's eventBus.
     */
    private Provider<InternalEventEmitter> sourceEventBus;

    /**
     * Built by PlaybackStateFactory; read by sourceLifecycle's sibling services and by
     * localBufferLevelProvider.
     */
    private Provider sourceTimeService;

    private Provider sourceLifecycle;

    private Provider mediaSourceLoader;

    private Provider<SubtitleFormatRegistry> subtitleFormatRegistry;

    private Provider<SubtitleAssetLoader> subtitleAssetLoader;

    private Provider<WebvttDecoder> webvttDecoder;

    private Provider<WebvttParser> webvttParser;

    private Provider<WebvttSubtitleLoader> webvttSubtitleLoader;

    private Provider<SubtitleFileLoader> subtitleFileLoader;

    private Provider subtitleService;

    /**
     * One of three separate queues; manifestMetadataService writes to it and metadataScheduler
     * combines all three.
     */
    private Provider<DataQueue<Metadata>> manifestMetadataQueue;

    private Provider<DataQueue<Metadata>> parsedMetadataQueue;

    private Provider<DataQueue<Metadata>> inbandMetadataQueue;

    /**
     * Combines the manifest, parsed and inband queues, in that order, and goes into sourceBundle.
     */
    private Provider<MetadataScheduler<Metadata>> metadataScheduler;

    private Provider inbandMetadataService;

    private Provider manifestMetadataService;

    private Provider<MetadataDecoderProvider> metadataDecoderProvider;

    private Provider<MetadataFrameParser> metadataFrameParser;

    private Provider<MetadataDecoderChain> metadataDecoderChain;

    /**
     * Same object as this; no method in this class reads it.
     */
    private final SessionComponentImpl self = this;

    /**
     * Parent component; initialize reads player-wide providers through it.
     */
    private final PlayerComponentImpl2 playerComponent;

    /**
     * Same ordering rule as the parent's initialize. In addition, playerComponent must already be
     * set, because its fields are dereferenced here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final String sourceIdParam, final EventDispatcher eventDispatcherParam) {
      // InstanceFactory holds the id as given; the builder has already rejected null.
      this.sourceId = InstanceFactory.create(sourceIdParam);
      this.sourceLoadingReducer = DoubleCheck.provider(SourceLoadingReducerFactory.create(sourceId));
      // The first line that dereferences playerComponent; with a null parent it would throw
      // NullPointerException.
      this.sourceStateHolder = DoubleCheck.provider(SourceStoreFactory.create(playerComponent.reducerRegistry, sourceLoadingReducer));
      this.eventDispatcher = InstanceFactory.create(eventDispatcherParam);
      // Fully qualified because it is a different EventBusFactory from the one imported and used
      // for the parent's eventBus; this one takes a dispatcher and a parent bus.
      this.sourceEventBus = DoubleCheck.provider(com.bitmovin.player.injection.bindings.EventBusFactory.create(eventDispatcher, playerComponent.eventBus));
      this.sourceTimeService = DoubleCheck.provider(PlaybackStateFactory.create(sourceId, sourceEventBus, playerComponent.mediaSourceBuilder));
      this.sourceLifecycle = DoubleCheck.provider(SourceLifecycleFactory.create(sourceId, sourceEventBus, sourceStateHolder, playerComponent.playerStore));
      // Reads sourceLifecycle, which is assigned on the line before.
      this.mediaSourceLoader = DoubleCheck.provider(MediaSourceLoaderFactory.create(sourceId, playerComponent.scopeProvider, sourceLifecycle, playerComponent.mediaSourceBuilder));
      this.subtitleFormatRegistry = DoubleCheck.provider(SubtitleFormatRegistryFactory.create());
      // Reads the parent's assetManager, which the parent assigns at the very end of its
      // initialize.
      this.subtitleAssetLoader = DoubleCheck.provider(SubtitleAssetLoaderFactory.create(playerComponent.assetManager, playerComponent.scopeProvider));
      this.webvttDecoder = DoubleCheck.provider(WebvttModule.create());
      this.webvttParser = DoubleCheck.provider(WebvttParserFactory.create(webvttDecoder));
      // The WebVTT path chains webvttDecoder into webvttParser, then into this loader with
      // subtitleAssetLoader.
      this.webvttSubtitleLoader = DoubleCheck.provider(WebvttSubtitleLoaderFactory.create(subtitleAssetLoader, webvttParser, playerComponent.connectivityMonitor));
      this.subtitleFileLoader = DoubleCheck.provider(SubtitleFileLoaderFactory.create(playerComponent.scopeProvider, subtitleAssetLoader, playerComponent.connectivityMonitor, playerComponent.resourceLoader));
      // Eleven inputs; both subtitle loaders and the format registry are assigned just above.
      this.subtitleService = DoubleCheck.provider(SubtitleServiceFactory.create(sourceId, playerComponent.scopeProvider, sourceStateHolder, playerComponent.playerStore, playerComponent.mediaSourceBuilder, playerComponent.displayInfoProvider, playerComponent.connectivityMonitor, subtitleFormatRegistry, webvttSubtitleLoader, subtitleFileLoader, playerComponent.resourceLoader));
      // The three queue providers take no inputs and are separate instances, so nothing written to
      // one appears in another.
      this.manifestMetadataQueue = DoubleCheck.provider(PlayerEventDispatcherFactory.create());
      this.parsedMetadataQueue = DoubleCheck.provider(SourceEventDispatcherFactory.create());
      this.inbandMetadataQueue = DoubleCheck.provider(ThumbnailEventDispatcherFactory.create());
      this.metadataScheduler = DoubleCheck.provider(CombinedDispatcherFactory.create(manifestMetadataQueue, parsedMetadataQueue, inbandMetadataQueue));
      // Writes to inbandMetadataQueue, the same instance metadataScheduler reads.
      this.inbandMetadataService = DoubleCheck.provider(InbandMetadataServiceFactory.create(playerComponent.scopeProvider, sourceId, sourceStateHolder, sourceEventBus, playerComponent.mediaSourceBuilder, inbandMetadataQueue));
      this.manifestMetadataService = DoubleCheck.provider(ManifestMetadataServiceFactory.create(sourceId, playerComponent.scopeProvider, sourceStateHolder, sourceEventBus, playerComponent.mediaSourceBuilder, manifestMetadataQueue));
      this.metadataDecoderProvider = DoubleCheck.provider(MetadataDecoderProviderFactory.create(playerComponent.resourceLoader));
      this.metadataFrameParser = DoubleCheck.provider(MetadataFrameParserFactory.create());
      // Combines the decoder provider and frame parser assigned on the two lines above.
      this.metadataDecoderChain = DoubleCheck.provider(MetadataDecoderChainFactory.create(metadataDecoderProvider, metadataFrameParser));
      this.parsedMetadataService = DoubleCheck.provider(ParsedMetadataServiceFactory.create(sourceId, playerComponent.scopeProvider, sourceStateHolder, sourceEventBus, playerComponent.mediaSourceBuilder, parsedMetadataQueue, metadataDecoderChain, playerComponent.connectivityMonitor));
      this.windowSourceListener = DoubleCheck.provider(WindowSourceListenerFactory.create(sourceId, sourceStateHolder, playerComponent.mediaSourceBuilder));
      this.drmService = DoubleCheck.provider(DefaultDrmServiceFactory.create(sourceId, playerComponent.scopeProvider, sourceStateHolder, sourceEventBus, playerComponent.mediaSourceBuilder));
      // Only the parent's playerEnvironment goes in. localBufferLevelProvider and sourceBundle
      // share this one configurator.
      this.mediaSourceConfigurator = DoubleCheck.provider(MediaSourceConfiguratorFactory.create(playerComponent.playerEnvironment));
      // Seven inputs mixing per-source state with the parent's playbackTimeline,
      // httpDataSourceProvider and mediaSourceBuilder.
      this.localBufferLevelProvider = DoubleCheck.provider(LocalBufferLevelProviderFactory.create(sourceId, sourceStateHolder, playerComponent.playbackTimeline, sourceTimeService, playerComponent.httpDataSourceProvider, mediaSourceConfigurator, playerComponent.mediaSourceBuilder));
      // sourceBundle takes this gated provider rather than localBufferLevelProvider directly.
      this.gatedBufferLevelProvider = DoubleCheck.provider(GatedBufferLevelProviderFactory.create(sourceStateHolder, localBufferLevelProvider));
      // sourceBundle takes fourteen providers and is therefore assigned last. Any new input must
      // be assigned above it. This is the object getSourceBundle hands out.
      this.sourceBundle = DoubleCheck.provider(SourceBundleFactory.create(playerComponent.mediaSourceBuilder, sourceStateHolder, playerComponent.castPlaylistSync, sourceTimeService, mediaSourceLoader, subtitleService, metadataScheduler, inbandMetadataService, manifestMetadataService, parsedMetadataService, windowSourceListener, drmService, mediaSourceConfigurator, gatedBufferLevelProvider));
    }

    /**
     * Stores the parent before calling initialize, which dereferences it from its third line on.
     */
    private SessionComponentImpl(PlayerComponentImpl2 playerComponent, String sourceIdParam,
        EventDispatcher eventDispatcherParam) {
      this.playerComponent = playerComponent;

      initialize(sourceIdParam, eventDispatcherParam);

    }

    /**
     * Memoized per subcomponent: repeated calls return the same bundle, while two subcomponents,
     * even with the same source id, build two separate bundles.
     */
    @Override
    public SourceBundle getSourceBundle() {
      return sourceBundle.get();
    }
  }

  // Holds the parent component and creates one per-source graph per create call.
  private static final class SessionComponentBuilderImpl implements PlayerSubcomponent.PlayerSubcomponentFactory {
    private final PlayerComponentImpl2 playerComponent;

    @Override
    public PlayerSubcomponent create(String sourceIdParam, EventDispatcher eventDispatcherParam) {
      // Preconditions.checkNotNull throws NullPointerException on a null id or dispatcher, before
      // any graph is built.
      Preconditions.checkNotNull(sourceIdParam);
      Preconditions.checkNotNull(eventDispatcherParam);
      // A new subcomponent on every call, with no cache keyed by source id.
      return new SessionComponentImpl(playerComponent, sourceIdParam, eventDispatcherParam);
    }

    private SessionComponentBuilderImpl(PlayerComponentImpl2 playerComponent) {
      this.playerComponent = playerComponent;
    }
  }

  // Entry point for building a component from a Context, PlayerConfig and SeekTimeConverter.
  private static final class PlayerComponentBuilderImpl implements PlayerComponent.PlayerComponentFactory {
    @Override
    public PlayerComponent create(Context contextParam, PlayerConfig playerConfigParam,
        SeekTimeConverter seekTimeConverterParam) {
      // A null argument throws NullPointerException here, before any provider exists.
      Preconditions.checkNotNull(contextParam);
      Preconditions.checkNotNull(playerConfigParam);
      Preconditions.checkNotNull(seekTimeConverterParam);
      // Fresh modules on each call, so two components never share scoped instances.
      return new PlayerComponentImpl2(new PlayerModule(), new CastContextModule(), contextParam, playerConfigParam, seekTimeConverterParam);
    }
  }
}
