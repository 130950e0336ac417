/*
 * Builds the object graph for one cast-capable player and, nested inside it, a separate graph for
 * each media source, using Dagger providers. PlayerComponentFactory checks the three caller
 * values, creates fresh modules and the component, and the constructor's initialize assigns every
 * provider field in dependency order without building any service. getPlayer then resolves
 * PlayerInstance, which pulls in its transitive dependencies through the memoized providers.
 * subcomponentFactory hands out SourceComponentFactory objects that create one SourceComponent per
 * URL and dispatcher. Each source graph reads the parent's provider fields directly, so sources
 * share the player's state store, event hub, renderer source and network client, while per-source
 * providers are memoized per source.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerInstance;
import com.bitmovin.player.PlayerInstanceFactory;
import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.ads.AdRequestHandler;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.buffer.BufferLevelService;
import com.bitmovin.player.buffer.BufferLevelServiceFactory;
import com.bitmovin.player.buffer.GatedBufferLevelProvider;
import com.bitmovin.player.buffer.GatedBufferLevelProviderFactory;
import com.bitmovin.player.buffer.LocalBufferLevelProvider;
import com.bitmovin.player.buffer.LocalBufferLevelProviderFactory;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.buffer.PlayerBufferApiFactory;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.buffer.SufficientBufferCheckerFactory;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastSessionManager;
import com.bitmovin.player.casting.CastSourcesManager;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.di.module.AdPlayerFactory;
import com.bitmovin.player.di.module.AdRequestHandlerFactory;
import com.bitmovin.player.di.module.AdVolumeSynchronizerFactory;
import com.bitmovin.player.injection.bindings.ApiProvidesModule;
import com.bitmovin.player.injection.bindings.AssetManagerFactory;
import com.bitmovin.player.di.module.CastPlaybackControllerFactory;
import com.bitmovin.player.di.module.CastPlaybackServiceFactory;
import com.bitmovin.player.di.module.CastPlayerFactory;
import com.bitmovin.player.di.module.CastSessionManagerFactory;
import com.bitmovin.player.di.module.CastSourcesManagerFactory;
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
import com.bitmovin.player.injection.bindings.SharedPreferencesFactory;
import com.bitmovin.player.injection.bindings.SourceEventDispatcherFactory;
import com.bitmovin.player.di.module.SourceRequestProviderFactory;
import com.bitmovin.player.injection.bindings.ThumbnailEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.VrModule;
import com.bitmovin.player.injection.bindings.WebvttModule;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.drm.DrmSessionHolderFactory;
import com.bitmovin.player.drm.SourceDrmController;
import com.bitmovin.player.drm.SourceDrmControllerFactory;
import com.bitmovin.player.event.EventBus;
import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.EventEmitterHub;
import com.bitmovin.player.event.EventEmitterHubFactory;
import com.bitmovin.player.exoplayer.PlayerLoadControl;
import com.bitmovin.player.exoplayer.PlayerLoadControlFactory;
import com.bitmovin.player.exoplayer.RendererSource;
import com.bitmovin.player.exoplayer.RendererSourceFactory;
import com.bitmovin.player.exoplayer.bandwidth.PlayerBandwidthMeter;
import com.bitmovin.player.exoplayer.bandwidth.PlayerBandwidthMeterFactory;
import com.bitmovin.player.exoplayer.manifest.ManifestSource;
import com.bitmovin.player.exoplayer.manifest.ManifestSourceFactory;
import com.bitmovin.player.exoplayer.manifest.ManifestSourceHolder;
import com.bitmovin.player.exoplayer.manifest.ManifestSourceHolderFactory;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactoryProvider;
import com.bitmovin.player.exoplayer.source.MediaSourceConfig;
import com.bitmovin.player.exoplayer.source.MediaSourceConfigFactory;
import com.bitmovin.player.exoplayer.source.SourceMediaProvider;
import com.bitmovin.player.exoplayer.source.SourceMediaProviderFactory;
import com.bitmovin.player.exoplayer.source.live.LiveWindowListener;
import com.bitmovin.player.exoplayer.source.live.LiveWindowListenerFactory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.track.selection.PlayerTrackSelectorFactory;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectionHolderFactory;
import com.bitmovin.player.exoplayer.trackselection.state.TrackSelectionHolder;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.metadata.MetadataForwarder;
import com.bitmovin.player.metadata.MetadataForwarderFactory;
import com.bitmovin.player.metadata.MetadataHandler;
import com.bitmovin.player.metadata.MetadataHandlerFactory;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataServiceFactory;
import com.bitmovin.player.metadata.remote.MetadataLoader;
import com.bitmovin.player.metadata.remote.MetadataLoaderFactory;
import com.bitmovin.player.metadata.remote.MetadataParser;
import com.bitmovin.player.metadata.remote.MetadataParserFactory;
import com.bitmovin.player.metadata.remote.MetadataRequestBuilder;
import com.bitmovin.player.metadata.remote.MetadataRequestBuilderFactory;
import com.bitmovin.player.metadata.remote.MetadataRequestTracker;
import com.bitmovin.player.metadata.remote.MetadataRequestTrackerFactory;
import com.bitmovin.player.network.NetworkClient;
import com.bitmovin.player.network.NetworkClientFactory;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.EventForwarder;
import com.bitmovin.player.playback.EventForwarderFactory;
import com.bitmovin.player.playback.HttpPoster;
import com.bitmovin.player.playback.HttpPosterFactory;
import com.bitmovin.player.playback.LiveSeekController;
import com.bitmovin.player.playback.LiveSeekControllerFactory;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.injection.bindings.PlaybackControllerFactory;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlaybackTracker;
import com.bitmovin.player.playback.PlaybackTrackerFactory;
import com.bitmovin.player.playback.PlayerEnvironment;
import com.bitmovin.player.playback.PlayerEnvironmentFactory;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacadeFactory;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.playback.SourceAdapter;
import com.bitmovin.player.playback.SourceAdapterFactory;
import com.bitmovin.player.playback.SourceBundle;
import com.bitmovin.player.playback.SourceBundleFactory;
import com.bitmovin.player.playback.SourceController;
import com.bitmovin.player.playback.SourceControllerFactory;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.VolumeSyncFactory;
import com.bitmovin.player.playback.events.SourceEventsHandler;
import com.bitmovin.player.playback.events.SourceEventsHandlerFactory;
import com.bitmovin.player.latency.DefaultLatencyController;
import com.bitmovin.player.latency.DefaultLatencyControllerFactory;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.LiveLatencyProvider;
import com.bitmovin.player.playback.latency.LiveLatencyProviderFactory;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.playback.latency.PlayheadModeProcessorFactory;
import com.bitmovin.player.playback.latency.SourceTimeProvider;
import com.bitmovin.player.playback.latency.SourceTimeProviderFactory;
import com.bitmovin.player.playback.latency.SourceTimelineListener;
import com.bitmovin.player.playback.latency.SourceTimelineListenerFactory;
import com.bitmovin.player.latency.TimelineSync;
import com.bitmovin.player.latency.TimelineSyncFactory;
import com.bitmovin.player.playback.latency.window.LiveWindowTracker;
import com.bitmovin.player.playback.latency.window.LiveWindowTrackerFactory;
import com.bitmovin.player.playback.latency.window.TimerSource;
import com.bitmovin.player.playback.latency.window.TimerSourceFactory;
import com.bitmovin.player.playback.seek.SeekHandler;
import com.bitmovin.player.playback.seek.SeekHandlerFactory;
import com.bitmovin.player.playback.state.IdentityManager;
import com.bitmovin.player.playback.state.IdentityManagerFactory;
import com.bitmovin.player.playback.state.PlayerStateStore;
import com.bitmovin.player.playback.state.PlayerStateStoreFactory;
import com.bitmovin.player.state.SourceReducer;
import com.bitmovin.player.playback.state.SourceReducerFactory;
import com.bitmovin.player.playback.state.SourceRequestProvider;
import com.bitmovin.player.playback.state.SourceStateReducer;
import com.bitmovin.player.playback.state.SourceStateReducerFactory;
import com.bitmovin.player.playback.state.SourceStateStore;
import com.bitmovin.player.playback.state.SourceStateStoreFactory;
import com.bitmovin.player.session.PlayerSession;
import com.bitmovin.player.session.PlayerSessionFactory;
import com.bitmovin.player.session.SessionTimeTracker;
import com.bitmovin.player.session.SessionTimeTrackerFactory;
import com.bitmovin.player.timeline.TimelineTracker;
import com.bitmovin.player.timeline.TimelineTrackerFactory;
import com.bitmovin.player.track.audio.AudioTrackService;
import com.bitmovin.player.track.audio.AudioTrackServiceFactory;
import com.bitmovin.player.track.audio.quality.AudioQualityService;
import com.bitmovin.player.track.audio.quality.AudioQualityServiceFactory;
import com.bitmovin.player.track.external.CueProvider;
import com.bitmovin.player.track.external.CueProviderFactory;
import com.bitmovin.player.track.external.ExternalFileLoader;
import com.bitmovin.player.track.external.ExternalFileLoaderFactory;
import com.bitmovin.player.track.external.ExternalTrackRegistry;
import com.bitmovin.player.track.external.ExternalTrackRegistryFactory;
import com.bitmovin.player.track.external.remote.RemoteTrackLoader;
import com.bitmovin.player.track.external.remote.RemoteTrackLoaderFactory;
import com.bitmovin.player.track.external.webvtt.WebvttCueParser;
import com.bitmovin.player.track.external.webvtt.WebvttCueParserFactory;
import com.bitmovin.player.track.external.webvtt.WebvttTrackLoader;
import com.bitmovin.player.track.external.webvtt.WebvttTrackLoaderFactory;
import com.bitmovin.player.track.text.subtitle.SubtitleMetadataHolder;
import com.bitmovin.player.track.text.subtitle.SubtitleMetadataHolderFactory;
import com.bitmovin.player.track.text.subtitle.SubtitleTrackService;
import com.bitmovin.player.track.text.subtitle.SubtitleTrackServiceFactory;
import com.bitmovin.player.track.video.VideoQualityService;
import com.bitmovin.player.track.video.VideoQualityServiceFactory;
import com.bitmovin.player.util.ClockSource;
import com.bitmovin.player.util.ClockSourceFactory;
import com.bitmovin.player.util.ConnectivityChecker;
import com.bitmovin.player.util.ConnectivityCheckerFactory;
import com.bitmovin.player.util.IdGenerator;
import com.bitmovin.player.util.IdGeneratorFactory;
import com.bitmovin.player.util.MetadataDispatcher;
import com.bitmovin.player.util.MetadataScheduler;
import com.bitmovin.player.util.TaskRunner;
import com.bitmovin.player.util.TaskRunnerFactory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrControllerFactory;
import com.bitmovin.player.vr.VrRendererController;
import com.bitmovin.player.vr.VrRendererControllerFactory;
import com.bitmovin.player.vr.VrViewingController;
import com.bitmovin.player.vr.VrViewingControllerFactory;
import com.bitmovin.player.vr.orientation.DeviceOrientationSource;
import com.bitmovin.player.vr.orientation.DeviceOrientationSourceFactory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for one player. Every provider wrapped in DoubleCheck hands out one memoized
 * instance per CastPlayerComponentImpl, so all collaborators of a player share the same store, hub,
 * renderer source and so on. Providers taken straight from a module factory are not memoized here;
 * each get() calls through to the module again.
 */
public final class CastPlayerComponentImpl implements CastPlayerComponent {
  /**
   * Provider fields are not final because initialize, not a field initializer, assigns them. Each
   * one holds null until its assignment line has run, which is what makes the order inside
   * initialize binding.
   */
  private Provider<PlayerBandwidthMeter> bandwidthMeterProvider;
  private Provider<RendererSource> rendererSourceProvider;
  /**
   * Built from the shared renderer source, so it cannot be assigned before rendererSourceProvider.
   */
  private Provider<VolumeSync> volumeSyncProvider;
  private Provider<CastVolumeController> castVolumeControllerProvider;
  private Provider<SufficientBufferChecker> sufficientBufferCheckerProvider;
  private Provider<TimerSource> timerSourceProvider;
  private Provider<TimelineSync> timelineSyncProvider;
  private Provider<LiveLatencyProvider> liveLatencyProvider;
  private Provider<DefaultLatencyController> defaultLatencyControllerProvider;
  /**
   * Interface-typed binding from CastingProvidesModule. Its only consumer here is
   * PlaybackTrackerFactory, which also receives the concrete default controller.
   */
  private Provider<LatencyController> latencyControllerProvider;
  private Provider<LiveSeekController> liveSeekControllerProvider;
  private Provider<PlaybackController> playbackControllerProvider;
  /**
   * Memoized local playback service. The session time tracker and player facade receive this one,
   * not castPlaybackServiceProvider.
   */
  private Provider<PlaybackService> playbackServiceProvider;
  /**
   * Same type as the field above. Only the field name says that this one comes from the casting
   * module.
   */
  private Provider<PlaybackService> castPlaybackServiceProvider;
  private Provider<PlaybackTracker> playbackTrackerProvider;
  private Provider<PlayheadModeProcessor> playheadModeProcessorProvider;
  private Provider<MetadataService> metadataServiceProvider;
  private Provider<BufferLevelService> bufferLevelServiceProvider;
  private Provider<AudioQualityService> audioQualityServiceProvider;
  private Provider<AudioTrackService> audioTrackServiceProvider;
  private Provider<VideoQualityService> videoQualityServiceProvider;
  private Provider<TaskRunner> taskRunnerProvider;
  private Provider<SubtitleTrackService> subtitleTrackServiceProvider;
  private Provider<AdPlayer> adPlayerProvider;
  private Provider<AdVolumeSynchronizer> adVolumeSynchronizerProvider;
  private Provider<SubtitleMetadataHolder> subtitleMetadataHolderProvider;
  private Provider<TimelineTracker> timelineTrackerProvider;
  /**
   * Wraps the exact PlayerConfig the caller passed. Source requests and the environment both read
   * this one object, not a copy.
   */
  private Provider<PlayerConfig> playerConfigProvider;
  private Provider<DeviceOrientationSource> deviceOrientationSourceProvider;
  private Provider<Context> applicationContextProvider;
  private Provider<VrRenderer> vrRendererProvider;
  private Provider<Looper> looperProvider;
  private Provider<VrRendererController> vrRendererControllerProvider;
  private Provider<Handler> mainHandlerProvider;
  private Provider<VrViewingController> vrViewingControllerProvider;
  private Provider<EventEmitterHub> eventEmitterHubProvider;
  private Provider<VrController> vrControllerProvider;
  private Provider<IdentityManager> identityManagerProvider;
  private Provider<SessionTimeTracker> sessionTimeTrackerProvider;
  /**
   * Built from player config alone and consumed only by the player state store.
   */
  private Provider<SourceRequestProvider> sourceRequestProvider;
  private Provider<LiveWindowTracker> liveWindowTrackerProvider;
  private Provider<SourceReducer> sourceReducerProvider;
  private Provider<LiveWindowListener> liveWindowListenerProvider;
  private Provider<PlayerStateStore> playerStateStoreProvider;
  private Provider<DrmSessionHolder> drmSessionHolderProvider;
  private Provider<EventForwarder> eventForwarderProvider;
  private Provider<BitmovinMediaSourceFactory> mediaSourceFactoryProvider;
  private Provider<SourceAdapter> sourceAdapterProvider;
  private Provider<PlayerFacade> playerFacadeProvider;
  private Provider<PlayerEnvironment> playerEnvironmentProvider;
  private Provider<PlayerSession> playerSessionProvider;
  private Provider<NetworkClient> networkClientProvider;
  private Provider<PlayerBufferApi> playerBufferApiProvider;
  private Provider<ConnectivityChecker> connectivityCheckerProvider;
  private Provider<AdRequestHandler> adRequestHandlerProvider;
  private Provider<SeekTimeConverter> seekTimeConverterProvider;
  private Provider<CastSessionManager> castSessionManagerProvider;
  private Provider<HttpPoster> httpPosterProvider;
  private Provider<CastPlayerFacade> castPlayerProvider;
  private Provider<SourceEventsHandler> sourceEventsHandlerProvider;
  private Provider<CastPlaybackController> castPlaybackControllerProvider;
  /**
   * Obtained through PlayerModule using the application context. In this graph only the seek
   * handler receives it.
   */
  private Provider<SharedPreferences> preferencesProvider;
  /**
   * Root binding. Resolving it transitively triggers construction of every memoized provider that
   * PlayerInstanceFactory depends on.
   */
  private Provider<PlayerInstance> playerInstanceProvider;
  private Provider<ClockSource> clockSourceProvider;
  /**
   * Not used by the player graph itself. Every SourceComponent passes it into its SourceBundle.
   */
  private Provider<CastSourcesManager> castSourcesManagerProvider;
  private Provider<SeekHandler> seekHandlerProvider;
  /**
   * Read only by ExternalFileLoaderFactory inside source subcomponents. Because it is memoized
   * here, all sources share one AssetManager.
   */
  private Provider<AssetManager> assetManagerProvider;
  private Provider<TrackSelectionHolder> trackSelectionHolderProvider;
  /**
   * One generator for the whole player. The remote track loader, cue provider and metadata request
   * tracker of every source all draw from this same instance.
   */
  private Provider<IdGenerator> idGeneratorProvider;
  private Provider<PlayerTrackSelector> playerTrackSelectorProvider;
  /**
   * Shared load control, used by the renderer source, the buffer level service and each source's
   * LocalBufferLevelProvider.
   */
  private Provider<PlayerLoadControl> loadControlProvider;
  private Provider<ManifestSource> manifestSourceProvider;
  private Provider<ManifestSourceHolder> manifestSourceHolderProvider;
  /**
   * Kept so the nested factory can be given the enclosing component as a plain reference.
   */
  private final CastPlayerComponentImpl self = this;

  /**
   * Lazy entry point. No provider has built anything before this first get(). It then constructs
   * PlayerInstance and everything it transitively needs, and later calls return the same memoized
   * PlayerInstance.
   */
  @Override
  public Player getPlayer() {
    // The declared return type is the Player interface, so callers see the memoized PlayerInstance
    // only through that API. DoubleCheck ensures that concurrent first calls still produce a
    // single instance.
    return playerInstanceProvider.get();
  }

  /**
   * Private; instances come only from PlayerComponentFactory.create, which null-checks the three
   * parameters first.
   */
  private CastPlayerComponentImpl(PlayerModule playerModule, ApiProvidesModule apiProvidesModule, CastingProvidesModule castingProvidesModule, Context applicationContextParam, PlayerConfig playerConfigParam, SeekTimeConverter seekTimeConverterParam) {

    // initialize assigns every field unconditionally. Once the constructor returns, no provider
    // field is null, and getPlayer and subcomponentFactory depend on that.
    initialize(playerModule, apiProvidesModule, castingProvidesModule, applicationContextParam, playerConfigParam, seekTimeConverterParam);

  }

  /**
   * Assignment order is a hard rule. Each factory captures the Provider objects it is given at the
   * moment it is created. If a provider is used as an argument before its own field is assigned,
   * the factory holds null and fails on its first get(). Any new binding must be inserted after
   * all the providers it depends on.
   */
  private void initialize(final PlayerModule playerModule, final ApiProvidesModule apiProvidesModule, final CastingProvidesModule castingProvidesModule, final Context applicationContextParam, final PlayerConfig playerConfigParam, final SeekTimeConverter seekTimeConverterParam) {


    // InstanceFactory only wraps the caller's object; nothing is constructed or copied, and get()
    // always returns that same config.
    this.playerConfigProvider = InstanceFactory.create(playerConfigParam);
    // Every context-taking factory (looper, environment, network client, preferences, renderer
    // source, task runner, device orientation, media source factory, asset manager) receives this
    // one wrapped context.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // The looper must exist before the main handler below, and the handler before the event hub,
    // which is built on it.
    this.looperProvider = DoubleCheck.provider(LooperFactory.create(playerModule, applicationContextProvider));
    // Memoized, so the event hub, renderer source, audio quality and subtitle services, media
    // source factory and PlayerInstance all share one Handler.
    this.mainHandlerProvider = DoubleCheck.provider(HandlerFactory.create(playerModule, looperProvider));
    // A single hub for the player. Every player-level service and every source's EventBus is wired
    // to this instance.
    this.eventEmitterHubProvider = DoubleCheck.provider(EventEmitterHubFactory.create(mainHandlerProvider));
    // Has no dependencies, so its only ordering constraint is to come before the player state
    // store.
    this.identityManagerProvider = DoubleCheck.provider(IdentityManagerFactory.create());
    // Reads the wrapped player config, which is why playerConfigProvider is assigned at the top.
    this.sourceRequestProvider = DoubleCheck.provider(SourceRequestProviderFactory.create(playerConfigProvider));
    this.sourceReducerProvider = DoubleCheck.provider(SourceReducerFactory.create());
    // The player-wide state store. Every SourceComponent later builds its SourceStateStore on top
    // of this same instance, so state from all sources meets here.
    this.playerStateStoreProvider = DoubleCheck.provider(PlayerStateStoreFactory.create(identityManagerProvider, sourceRequestProvider, sourceReducerProvider));
    // Needs both the hub and the store, and is itself consumed by the source adapter on the next
    // line. Those three assignments must stay in this relative order.
    this.eventForwarderProvider = DoubleCheck.provider(EventForwarderFactory.create(eventEmitterHubProvider, playerStateStoreProvider));
    // Passed into most services below and into every source's controller, cue provider and
    // metadata pieces. All of them share one adapter.
    this.sourceAdapterProvider = DoubleCheck.provider(SourceAdapterFactory.create(playerStateStoreProvider, eventForwarderProvider));
    // Combines context and config. Many later factories take this environment rather than the raw
    // config.
    this.playerEnvironmentProvider = DoubleCheck.provider(PlayerEnvironmentFactory.create(applicationContextProvider, playerConfigProvider));
    // One network client for the player and all of its sources. Per-source loaders reach it
    // through player.networkClientProvider.
    this.networkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(applicationContextProvider, eventEmitterHubProvider));
    // Dependency-free and memoized. The same checker instance reaches nearly every player service
    // and per-source loader.
    this.connectivityCheckerProvider = DoubleCheck.provider(ConnectivityCheckerFactory.create());
    // Wrapped only here, directly before its first consumer on the next lines. Moving it below
    // those lines would hand them a null provider.
    this.seekTimeConverterProvider = InstanceFactory.create(seekTimeConverterParam);
    // Built from the connectivity checker alone. The source events handler and the seek handler
    // both receive this poster.
    this.httpPosterProvider = DoubleCheck.provider(HttpPosterFactory.create(connectivityCheckerProvider));
    this.sourceEventsHandlerProvider = DoubleCheck.provider(SourceEventsHandlerFactory.create(connectivityCheckerProvider, eventEmitterHubProvider, seekTimeConverterProvider, playerEnvironmentProvider, networkClientProvider, httpPosterProvider));
    // The preferences binding is resolved through PlayerModule, so its exact source is decided
    // there.
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(playerModule, applicationContextProvider));
    // One clock for the player, shared by the seek handler, timeline sync, default latency
    // controller and subtitle metadata holder, so their time readings come from the same source.
    this.clockSourceProvider = DoubleCheck.provider(ClockSourceFactory.create());
    // Takes the same connectivity checker, state store, hub, environment and HTTP poster instances
    // as the source events handler above. With DoubleCheck both see identical objects, not copies.
    this.seekHandlerProvider = DoubleCheck.provider(SeekHandlerFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, seekTimeConverterProvider, playerEnvironmentProvider, preferencesProvider, httpPosterProvider, clockSourceProvider));
    // The track selector, audio quality service and subtitle track service all receive this
    // holder, so selection state is seen consistently among them.
    this.trackSelectionHolderProvider = DoubleCheck.provider(TrackSelectionHolderFactory.create());
    // Built on the holder above, which is why the holder is assigned first.
    this.playerTrackSelectorProvider = DoubleCheck.provider(PlayerTrackSelectorFactory.create(trackSelectionHolderProvider));
    this.loadControlProvider = DoubleCheck.provider(PlayerLoadControlFactory.create());
    this.manifestSourceProvider = DoubleCheck.provider(ManifestSourceFactory.create());
    // Wraps the memoized manifest source and is consumed by the renderer source below.
    this.manifestSourceHolderProvider = DoubleCheck.provider(ManifestSourceHolderFactory.create(manifestSourceProvider));
    this.bandwidthMeterProvider = DoubleCheck.provider(PlayerBandwidthMeterFactory.create());
    // Central dependency for most services below. It must stay after the track selector, load
    // control, manifest holder and bandwidth meter it consumes, and before all of its users.
    this.rendererSourceProvider = DoubleCheck.provider(RendererSourceFactory.create(applicationContextProvider, mainHandlerProvider, playerStateStoreProvider, playerTrackSelectorProvider, loadControlProvider, manifestSourceHolderProvider, bandwidthMeterProvider, playerEnvironmentProvider));
    // Any factory that takes rendererSourceProvider, like this one, must be assigned after the
    // renderer source line.
    this.volumeSyncProvider = DoubleCheck.provider(VolumeSyncFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, rendererSourceProvider));
    // Not memoized. Each get() asks the casting module again, and whether that yields one shared
    // controller depends on the module. Adding DoubleCheck would change that lifetime.
    this.castVolumeControllerProvider = CastVolumeControllerFactory.create(castingProvidesModule);
    // Needs only the source adapter. It is consumed by the default latency controller a few lines
    // below.
    this.sufficientBufferCheckerProvider = DoubleCheck.provider(SufficientBufferCheckerFactory.create(sourceAdapterProvider));
    // Shared by the default latency controller and the live window tracker, so both run on the
    // same timer source.
    this.timerSourceProvider = DoubleCheck.provider(TimerSourceFactory.create());
    // Needs the store, renderer source, clock and connectivity checker. Only the default latency
    // controller consumes it.
    this.timelineSyncProvider = DoubleCheck.provider(TimelineSyncFactory.create(playerStateStoreProvider, rendererSourceProvider, clockSourceProvider, connectivityCheckerProvider));
    // Shared by the default latency controller, live seek controller, playback controller and
    // player facade.
    this.liveLatencyProvider = DoubleCheck.provider(LiveLatencyProviderFactory.create(playerStateStoreProvider, sourceAdapterProvider, rendererSourceProvider));
    // Receives the concrete DefaultLatencyController. The interface-typed latency controller comes
    // from the casting module on the next line. The two are separate bindings and are not
    // interchangeable.
    this.defaultLatencyControllerProvider = DoubleCheck.provider(DefaultLatencyControllerFactory.create(playerStateStoreProvider, eventEmitterHubProvider, sourceAdapterProvider, playerEnvironmentProvider, sufficientBufferCheckerProvider, rendererSourceProvider, timerSourceProvider, clockSourceProvider, timelineSyncProvider, liveLatencyProvider));
    // Not memoized, like the other casting-module bindings.
    this.latencyControllerProvider = LatencyControllerFactory.create(castingProvidesModule);
    // Sits between the default latency controller, which it consumes, and the playback controller,
    // which consumes it.
    this.liveSeekControllerProvider = DoubleCheck.provider(LiveSeekControllerFactory.create(playerStateStoreProvider, sourceAdapterProvider, defaultLatencyControllerProvider, liveLatencyProvider));
    // Takes ten providers. Each must already be assigned, and live seek is the latest of them.
    this.playbackControllerProvider = DoubleCheck.provider(PlaybackControllerFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, playerEnvironmentProvider, networkClientProvider, defaultLatencyControllerProvider, rendererSourceProvider, sourceAdapterProvider, liveLatencyProvider, liveSeekControllerProvider));
    // Built from the playback controller and the default latency controller. It therefore has to
    // follow both of them.
    this.playbackServiceProvider = DoubleCheck.provider(PlaybackServiceFactory.create(playbackControllerProvider, defaultLatencyControllerProvider));
    // Same type as playbackServiceProvider but a different source. Swapping the two in a factory
    // call would still compile, so argument order in the calls below must be matched by hand.
    this.castPlaybackServiceProvider = CastPlaybackServiceFactory.create(castingProvidesModule);
    // Takes both latency controllers and both playback services. Their positions match
    // PlaybackTrackerFactory's parameter order, and the compiler cannot catch a swap between
    // same-typed arguments.
    this.playbackTrackerProvider = DoubleCheck.provider(PlaybackTrackerFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, defaultLatencyControllerProvider, latencyControllerProvider, playbackServiceProvider, castPlaybackServiceProvider));
    // Consumed only by PlayerInstance, but it still needs the source adapter and renderer source
    // assigned first.
    this.playheadModeProcessorProvider = DoubleCheck.provider(PlayheadModeProcessorFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, sourceAdapterProvider, rendererSourceProvider));
    // Receives the concrete default latency controller, not the casting module's interface
    // binding.
    this.metadataServiceProvider = DoubleCheck.provider(MetadataServiceFactory.create(connectivityCheckerProvider, playerStateStoreProvider, eventEmitterHubProvider, sourceAdapterProvider, rendererSourceProvider, defaultLatencyControllerProvider));
    // Built from the hub, environment and shared load control. The facade, player buffer API and
    // PlayerInstance all receive this same service.
    this.bufferLevelServiceProvider = DoubleCheck.provider(BufferLevelServiceFactory.create(eventEmitterHubProvider, playerEnvironmentProvider, loadControlProvider));
    // Receives the shared track selector, track selection holder and main handler together with
    // the renderer source.
    this.audioQualityServiceProvider = DoubleCheck.provider(AudioQualityServiceFactory.create(eventEmitterHubProvider, sourceAdapterProvider, networkClientProvider, playerEnvironmentProvider, rendererSourceProvider, playerTrackSelectorProvider, trackSelectionHolderProvider, mainHandlerProvider));
    // Depends on the audio quality service, so that service must be assigned first.
    this.audioTrackServiceProvider = DoubleCheck.provider(AudioTrackServiceFactory.create(eventEmitterHubProvider, sourceAdapterProvider, networkClientProvider, playerEnvironmentProvider, defaultLatencyControllerProvider, audioQualityServiceProvider, rendererSourceProvider, playerTrackSelectorProvider));
    // Depends on the audio track service, which in turn depends on audio quality. These three
    // lines must stay in this order.
    this.videoQualityServiceProvider = DoubleCheck.provider(VideoQualityServiceFactory.create(eventEmitterHubProvider, sourceAdapterProvider, playerEnvironmentProvider, defaultLatencyControllerProvider, audioTrackServiceProvider, rendererSourceProvider, playerTrackSelectorProvider));
    // Built only from the application context. Every source's cue provider reaches this same
    // runner through player.taskRunnerProvider.
    this.taskRunnerProvider = DoubleCheck.provider(TaskRunnerFactory.create(applicationContextProvider));
    // Takes both the track selector and the track selection holder, like audio quality, so it
    // shares selection state with that service.
    this.subtitleTrackServiceProvider = DoubleCheck.provider(SubtitleTrackServiceFactory.create(eventEmitterHubProvider, taskRunnerProvider, sourceAdapterProvider, networkClientProvider, playerEnvironmentProvider, rendererSourceProvider, playerTrackSelectorProvider, trackSelectionHolderProvider, mainHandlerProvider));
    // Ad bindings come from ApiProvidesModule unmemoized. Each get() goes back to the module.
    this.adPlayerProvider = AdPlayerFactory.create(apiProvidesModule);
    // Like the ad player above it, this is resolved from ApiProvidesModule on every get().
    this.adVolumeSynchronizerProvider = AdVolumeSynchronizerFactory.create(apiProvidesModule);
    // Shares the player-wide clock with the seek handler and timeline sync.
    this.subtitleMetadataHolderProvider = DoubleCheck.provider(SubtitleMetadataHolderFactory.create(rendererSourceProvider, eventEmitterHubProvider, clockSourceProvider));
    // Depends only on the default latency controller.
    this.timelineTrackerProvider = DoubleCheck.provider(TimelineTrackerFactory.create(defaultLatencyControllerProvider));
    // A single orientation source, shared by the VR viewing controller and the main VR controller.
    this.deviceOrientationSourceProvider = DoubleCheck.provider(DeviceOrientationSourceFactory.create(applicationContextProvider, eventEmitterHubProvider));
    // One VrRenderer per player, shared by the renderer controller and, through it, by the viewing
    // and main VR controllers.
    this.vrRendererProvider = DoubleCheck.provider(VrModule.create());
    // Wraps the memoized renderer. The VR renderer controller must come before the viewing
    // controller and main controller, both of which take it.
    this.vrRendererControllerProvider = DoubleCheck.provider(VrRendererControllerFactory.create(vrRendererProvider));
    this.vrViewingControllerProvider = DoubleCheck.provider(VrViewingControllerFactory.create(eventEmitterHubProvider, deviceOrientationSourceProvider, vrRendererControllerProvider));
    // Takes the viewing controller built on the previous line, so these VR lines form one chain:
    // renderer, renderer controller, viewing controller, controller.
    this.vrControllerProvider = DoubleCheck.provider(VrControllerFactory.create(eventEmitterHubProvider, sourceAdapterProvider, deviceOrientationSourceProvider, vrViewingControllerProvider, vrRendererControllerProvider));
    // Measures against the memoized local playback service, not the casting module's playback
    // service.
    this.sessionTimeTrackerProvider = DoubleCheck.provider(SessionTimeTrackerFactory.create(sourceAdapterProvider, playbackServiceProvider));
    // The timer source assigned earlier is reused here, so the tracker shares its timer with the
    // default latency controller.
    this.liveWindowTrackerProvider = DoubleCheck.provider(LiveWindowTrackerFactory.create(eventEmitterHubProvider, playerEnvironmentProvider, timerSourceProvider));
    // Media sources report live-window changes through this listener into the single live window
    // tracker. The player facade also reads that same tracker.
    this.liveWindowListenerProvider = DoubleCheck.provider(LiveWindowListenerFactory.create(liveWindowTrackerProvider));
    // Dependency-free. The media source factory and the player facade both receive this same
    // holder.
    this.drmSessionHolderProvider = DoubleCheck.provider(DrmSessionHolderFactory.create());
    // Needs the live window listener and DRM holder from the lines just above, plus the main
    // handler and network client.
    this.mediaSourceFactoryProvider = DoubleCheck.provider(BitmovinMediaSourceFactoryProvider.create(applicationContextProvider, playerEnvironmentProvider, networkClientProvider, liveWindowListenerProvider, drmSessionHolderProvider, mainHandlerProvider));
    // Largest consumer. Every argument must already be assigned above; the facade and its
    // dependencies are still only built on the first get().
    this.playerFacadeProvider = DoubleCheck.provider(PlayerFacadeFactory.create(applicationContextProvider, playerStateStoreProvider, eventEmitterHubProvider, playerEnvironmentProvider, networkClientProvider, defaultLatencyControllerProvider, liveLatencyProvider, playbackServiceProvider, bufferLevelServiceProvider, videoQualityServiceProvider, audioTrackServiceProvider, subtitleTrackServiceProvider, audioQualityServiceProvider, adPlayerProvider, adVolumeSynchronizerProvider, subtitleMetadataHolderProvider, timelineTrackerProvider, vrControllerProvider, vrViewingControllerProvider, sessionTimeTrackerProvider, playerTrackSelectorProvider, bandwidthMeterProvider, mediaSourceFactoryProvider, drmSessionHolderProvider, rendererSourceProvider, liveWindowTrackerProvider));
    // Built only from providers already shared with the facade and PlayerInstance, so it observes
    // the same store and hub.
    this.playerSessionProvider = DoubleCheck.provider(PlayerSessionFactory.create(playerStateStoreProvider, rendererSourceProvider, eventEmitterHubProvider, sourceAdapterProvider));
    // Combines the store and source adapter with the shared buffer level service. It is handed to
    // PlayerInstance alongside that service.
    this.playerBufferApiProvider = DoubleCheck.provider(PlayerBufferApiFactory.create(playerStateStoreProvider, sourceAdapterProvider, bufferLevelServiceProvider));
    // Unmemoized, like the other ApiProvidesModule bindings.
    this.adRequestHandlerProvider = AdRequestHandlerFactory.create(apiProvidesModule);
    // Each of these four casting bindings calls the module on every get(). Only the values
    // PlayerInstance receives at construction are held by it.
    this.castSessionManagerProvider = CastSessionManagerFactory.create(castingProvidesModule);
    this.castPlayerProvider = CastPlayerFactory.create(castingProvidesModule);
    this.castPlaybackControllerProvider = CastPlaybackControllerFactory.create(castingProvidesModule);
    // Root of the graph returned by getPlayer. The casting bindings passed here are not memoized.
    // PlayerInstance keeps whatever it receives at construction, while later get() calls on those
    // providers elsewhere go back to the module.
    this.playerInstanceProvider = DoubleCheck.provider(PlayerInstanceFactory.create(playerConfigProvider, mainHandlerProvider, eventEmitterHubProvider, playerStateStoreProvider, sourceAdapterProvider, playerEnvironmentProvider, networkClientProvider, sourceEventsHandlerProvider, seekHandlerProvider, volumeSyncProvider, castVolumeControllerProvider, eventForwarderProvider, playbackTrackerProvider, playheadModeProcessorProvider, metadataServiceProvider, playerFacadeProvider, playerSessionProvider, bufferLevelServiceProvider, playerBufferApiProvider, adRequestHandlerProvider, castSessionManagerProvider, castPlayerProvider, castPlaybackControllerProvider));
    // Assigned after PlayerInstance because only SourceComponent uses it. It must still be set
    // before any source subcomponent is created.
    this.castSourcesManagerProvider = CastSourcesManagerFactory.create(castingProvidesModule);
    // Only source subcomponents read these two providers; they must be set before
    // subcomponentFactory() is used.
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(playerModule, applicationContextProvider));
    // Dependency-free and memoized. Source subcomponents share it through
    // player.idGeneratorProvider.
    this.idGeneratorProvider = DoubleCheck.provider(IdGeneratorFactory.create());
  }

  /**
   * Each call returns a new factory. Each create() builds fresh modules and a new graph, so two
   * players share no memoized instances.
   */
  public static CastPlayerComponent.CastPlayerComponentFactory builder() {
    // Returns the private factory type through its public interface, so create is the only way in.
    return new PlayerComponentFactory();
  }

  /**
   * Returns a new factory bound to this player. All subcomponents it creates share this player's
   * memoized providers.
   */
  @Override
  public PlayerSubcomponent.PlayerSubcomponentFactory subcomponentFactory() {
    // Passes self, which is this same component, so every SourceComponent reads this player's
    // provider fields.
    return new SourceComponentFactory(self);
  }

  /**
   * Creates one SourceComponent per call. Nothing is cached between calls, so every source gets
   * its own graph.
   */
  private static final class SourceComponentFactory implements PlayerSubcomponent.PlayerSubcomponentFactory {
    /**
     * The parent component whose provider fields the created subcomponents read. It is fixed for
     * the factory's lifetime.
     */
    private final CastPlayerComponentImpl player;

    /**
     * Called once per source. Passing the same URL twice still yields two independent
     * subcomponents with separate memoized providers.
     */
    @Override
    public PlayerSubcomponent create(String sourceUrlParam, EventDispatcher eventDispatcherParam) {
      // Throws NullPointerException for a null URL or dispatcher before any subcomponent state
      // exists.
      Preconditions.checkNotNull(sourceUrlParam);
      Preconditions.checkNotNull(eventDispatcherParam);
      // The SourceComponent constructor runs its initialize immediately. The returned subcomponent
      // has every provider assigned but has built nothing yet.
      return new SourceComponent(player, sourceUrlParam, eventDispatcherParam);
    }

    /**
     * Private; only subcomponentFactory constructs this with the enclosing component.
     */
    private SourceComponentFactory(CastPlayerComponentImpl player) {
      this.player = player;
    }
  }

  /**
   * Object graph for one source. Providers declared here are memoized per source. Everything
   * reached through player.* is the single instance owned by the parent player, shared by all
   * sources.
   */
  private static final class SourceComponent implements PlayerSubcomponent {
    /**
     * Per-source provider fields, assigned in initialize. Like the parent's fields, each is null
     * until its assignment line runs.
     */
    private Provider<MetadataLoader> metadataLoaderProvider;
    private Provider<SourceTimelineListener> sourceTimelineListenerProvider;
    private Provider<SourceDrmController> sourceDrmControllerProvider;
    private Provider<MediaSourceConfig> mediaSourceConfigProvider;
    private Provider<LocalBufferLevelProvider> localBufferLevelProvider;
    private Provider<GatedBufferLevelProvider> gatedBufferLevelProvider;
    private Provider<SourceBundle> sourceBundleProvider;
    /**
     * Wraps the URL passed to create. It is the key that most per-source factories receive.
     */
    private Provider<String> sourceUrlProvider;
    private Provider<SourceStateReducer> sourceStateReducerProvider;
    private Provider<SourceStateStore> sourceStateStoreProvider;
    /**
     * Wraps the caller's dispatcher unchanged. The EventBus joins it to the parent's hub.
     */
    private Provider<EventDispatcher> eventDispatcherProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<SourceTimeProvider> sourceTimeProvider;
    private Provider<SourceController> sourceControllerProvider;
    private Provider<SourceMediaProvider> sourceMediaProvider;
    private Provider<ExternalTrackRegistry> externalTrackRegistryProvider;
    private Provider<ExternalFileLoader> externalFileLoaderProvider;
    /**
     * Decoder type from the ExoPlayer WebVTT package. It is memoized per source, not per player.
     */
    private Provider<WebvttDecoder> webvttDecoderProvider;
    private Provider<WebvttCueParser> webvttCueParserProvider;
    private Provider<WebvttTrackLoader> webvttTrackLoaderProvider;
    private Provider<RemoteTrackLoader> remoteTrackLoaderProvider;
    private Provider<CueProvider> cueProvider;
    /**
     * Three fields of the identical type MetadataDispatcher<Metadata>. Only their names and the
     * factory they come from distinguish them.
     */
    private Provider<MetadataDispatcher<Metadata>> thumbnailDispatcherProvider;
    private Provider<MetadataDispatcher<Metadata>> playerDispatcherProvider;
    private Provider<MetadataDispatcher<Metadata>> sourceDispatcherProvider;
    /**
     * Built from all three dispatchers at once, so it must be assigned after them.
     */
    private Provider<MetadataScheduler<Metadata>> metadataSchedulerProvider;
    private Provider<MetadataHandler> metadataHandlerProvider;
    private Provider<MetadataForwarder> metadataForwarderProvider;
    private Provider<MetadataRequestTracker> metadataRequestTrackerProvider;
    private Provider<MetadataParser> metadataParserProvider;
    private Provider<MetadataRequestBuilder> metadataRequestBuilderProvider;
    /**
     * Held for the same reason as the parent's self reference. The subcomponent reads the parent's
     * providers directly through its private fields.
     */
    private final SourceComponent self = this;
    /**
     * Final and set in the constructor before initialize, so every player.* read inside initialize
     * sees a fully initialized parent.
     */
    private final CastPlayerComponentImpl player;

    /**
     * Same ordering rule as the parent initialize: a provider must be assigned before any factory
     * that receives it. The parent's providers are already complete, because the parent's
     * initialize finished in its constructor.
     */
    private void initialize(String sourceUrlParam, EventDispatcher eventDispatcherParam) {
      // The source URL is passed into most per-source factories below.
      this.sourceUrlProvider = InstanceFactory.create(sourceUrlParam);
      // Keyed by this source's URL, and consumed by the state store on the line after next.
      this.sourceStateReducerProvider = DoubleCheck.provider(SourceStateReducerFactory.create(sourceUrlProvider));
      // Layered on the player-wide state store, so each source's state is kept within the same
      // shared store.
      this.sourceStateStoreProvider = DoubleCheck.provider(SourceStateStoreFactory.create(player.playerStateStoreProvider, sourceStateReducerProvider));
      // Must come before the event bus, which consumes it on the next line.
      this.eventDispatcherProvider = InstanceFactory.create(eventDispatcherParam);
      // Joins this source's dispatcher with the player's shared event hub. Events from every
      // source therefore pass through one hub.
      this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(eventDispatcherProvider, player.eventEmitterHubProvider));
      // Combines this source's URL and event bus with the player's shared renderer source.
      this.sourceTimeProvider = DoubleCheck.provider(SourceTimeProviderFactory.create(sourceUrlProvider, eventBusProvider, player.rendererSourceProvider));
      // Needs the per-source state store and event bus plus the shared source adapter, so it
      // follows all three.
      this.sourceControllerProvider = DoubleCheck.provider(SourceControllerFactory.create(sourceUrlProvider, eventBusProvider, sourceStateStoreProvider, player.sourceAdapterProvider));
      // Consumes the source controller from the previous line. Swapping these two lines would give
      // it a null provider.
      this.sourceMediaProvider = DoubleCheck.provider(SourceMediaProviderFactory.create(sourceUrlProvider, player.connectivityCheckerProvider, sourceControllerProvider, player.rendererSourceProvider));
      // One registry per source. Tracks registered for one source are not seen by another source's
      // registry instance.
      this.externalTrackRegistryProvider = DoubleCheck.provider(ExternalTrackRegistryFactory.create());
      // Reads player.assetManagerProvider, which the parent assigns last. The parent constructor
      // has finished by now, so it is already set.
      this.externalFileLoaderProvider = DoubleCheck.provider(ExternalFileLoaderFactory.create(player.assetManagerProvider, player.connectivityCheckerProvider));
      // Each source gets its own WebvttDecoder, created on first use.
      this.webvttDecoderProvider = DoubleCheck.provider(WebvttModule.create());
      // Needs the per-source decoder assigned just above.
      this.webvttCueParserProvider = DoubleCheck.provider(WebvttCueParserFactory.create(webvttDecoderProvider));
      // Combines the per-source file loader and cue parser with the player's network client.
      this.webvttTrackLoaderProvider = DoubleCheck.provider(WebvttTrackLoaderFactory.create(externalFileLoaderProvider, webvttCueParserProvider, player.networkClientProvider));
      // Shares the file loader with the WebVTT loader above and draws IDs from the player-wide
      // generator.
      this.remoteTrackLoaderProvider = DoubleCheck.provider(RemoteTrackLoaderFactory.create(player.connectivityCheckerProvider, externalFileLoaderProvider, player.networkClientProvider, player.idGeneratorProvider));
      // Takes eleven providers, mixing per-source ones (URL, state store, registry, both track
      // loaders) with player-wide ones. All must be assigned above it.
      this.cueProvider = DoubleCheck.provider(CueProviderFactory.create(sourceUrlProvider, player.connectivityCheckerProvider, sourceStateStoreProvider, player.sourceAdapterProvider, player.rendererSourceProvider, player.taskRunnerProvider, player.networkClientProvider, externalTrackRegistryProvider, webvttTrackLoaderProvider, remoteTrackLoaderProvider, player.idGeneratorProvider));
      // The three dispatchers share the type MetadataDispatcher<Metadata>. Only the field names
      // tell them apart, so a swapped argument below still compiles.
      this.thumbnailDispatcherProvider = DoubleCheck.provider(ThumbnailEventDispatcherFactory.create());
      // Each dispatcher factory has no inputs. Each source gets its own three dispatcher
      // instances.
      this.playerDispatcherProvider = DoubleCheck.provider(PlayerEventDispatcherFactory.create());
      // The handler and the combined scheduler receive this exact instance, so the scheduler sees
      // what the handler publishes.
      this.sourceDispatcherProvider = DoubleCheck.provider(SourceEventDispatcherFactory.create());
      // Combines the three dispatchers in the order thumbnail, player, source, matching
      // CombinedDispatcherFactory's parameters.
      this.metadataSchedulerProvider = DoubleCheck.provider(CombinedDispatcherFactory.create(thumbnailDispatcherProvider, playerDispatcherProvider, sourceDispatcherProvider));
      // The handler publishes through the source dispatcher.
      this.metadataHandlerProvider = DoubleCheck.provider(MetadataHandlerFactory.create(player.connectivityCheckerProvider, sourceUrlProvider, sourceStateStoreProvider, eventBusProvider, player.rendererSourceProvider, sourceDispatcherProvider));
      // The forwarder publishes through the thumbnail dispatcher.
      this.metadataForwarderProvider = DoubleCheck.provider(MetadataForwarderFactory.create(sourceUrlProvider, player.connectivityCheckerProvider, sourceStateStoreProvider, eventBusProvider, player.rendererSourceProvider, thumbnailDispatcherProvider));
      // The tracker draws request IDs from the player-wide generator, so IDs are unique across all
      // sources of this player.
      this.metadataRequestTrackerProvider = DoubleCheck.provider(MetadataRequestTrackerFactory.create(player.idGeneratorProvider));
      this.metadataParserProvider = DoubleCheck.provider(MetadataParserFactory.create());
      // Combines the tracker and parser from the two previous lines.
      this.metadataRequestBuilderProvider = DoubleCheck.provider(MetadataRequestBuilderFactory.create(metadataRequestTrackerProvider, metadataParserProvider));
      // The loader publishes through the player dispatcher, so each of the three dispatchers has
      // exactly one producer here.
      this.metadataLoaderProvider = DoubleCheck.provider(MetadataLoaderFactory.create(sourceUrlProvider, player.connectivityCheckerProvider, sourceStateStoreProvider, eventBusProvider, player.rendererSourceProvider, playerDispatcherProvider, metadataRequestBuilderProvider, player.networkClientProvider));
      // Needs only the URL, per-source store and shared renderer source.
      this.sourceTimelineListenerProvider = DoubleCheck.provider(SourceTimelineListenerFactory.create(sourceUrlProvider, sourceStateStoreProvider, player.rendererSourceProvider));
      // Follows the same pattern as the metadata pieces: URL, connectivity checker, per-source
      // store and bus, shared renderer source.
      this.sourceDrmControllerProvider = DoubleCheck.provider(SourceDrmControllerFactory.create(sourceUrlProvider, player.connectivityCheckerProvider, sourceStateStoreProvider, eventBusProvider, player.rendererSourceProvider));
      // Built from the player environment alone. The local buffer level provider and the bundle
      // both receive this one config.
      this.mediaSourceConfigProvider = DoubleCheck.provider(MediaSourceConfigFactory.create(player.playerEnvironmentProvider));
      // Combines per-source time and config with the player's shared load control, latency
      // controller and renderer source.
      this.localBufferLevelProvider = DoubleCheck.provider(LocalBufferLevelProviderFactory.create(sourceUrlProvider, sourceStateStoreProvider, player.defaultLatencyControllerProvider, sourceTimeProvider, player.loadControlProvider, mediaSourceConfigProvider, player.rendererSourceProvider));
      // Wraps the local provider behind the per-source state store. The bundle below receives only
      // this gated provider, never the local one directly.
      this.gatedBufferLevelProvider = DoubleCheck.provider(GatedBufferLevelProviderFactory.create(sourceStateStoreProvider, localBufferLevelProvider));
      // Assembled last because it needs nearly every per-source provider above plus shared player
      // providers, including the cast sources manager.
      this.sourceBundleProvider = DoubleCheck.provider(SourceBundleFactory.create(player.rendererSourceProvider, sourceStateStoreProvider, player.castSourcesManagerProvider, sourceTimeProvider, sourceMediaProvider, cueProvider, metadataSchedulerProvider, metadataHandlerProvider, metadataForwarderProvider, metadataLoaderProvider, sourceTimelineListenerProvider, sourceDrmControllerProvider, mediaSourceConfigProvider, gatedBufferLevelProvider));
    }

    /**
     * Assigns player before initialize; initialize dereferences player on almost every line.
     */
    private SourceComponent(CastPlayerComponentImpl player, String sourceUrlParam,
        EventDispatcher eventDispatcherParam) {
      // Must precede initialize. Reversing the two statements would make the first player.* read
      // throw a NullPointerException.
      this.player = player;

      // Assigns every per-source provider. No per-source service is built until getSourceBundle is
      // first called.
      initialize(sourceUrlParam, eventDispatcherParam);

    }

    /**
     * Lazily builds this source's SourceBundle on the first call. Later calls on the same
     * subcomponent return that same bundle.
     */
    @Override
    public SourceBundle getSourceBundle() {
      // Resolving the bundle transitively builds nearly every per-source provider, since
      // SourceBundleFactory takes most of them.
      return sourceBundleProvider.get();
    }
  }

  /**
   * The only path to a CastPlayerComponentImpl instance.
   */
  private static final class PlayerComponentFactory implements CastPlayerComponent.CastPlayerComponentFactory {
    /**
     * Called once per player. Each call yields a component with its own memoized graph.
     */
    @Override
    public CastPlayerComponent create(Context applicationContextParam,
        PlayerConfig playerConfigParam, SeekTimeConverter seekTimeConverterParam) {
      // Each check throws NullPointerException on a null argument, so a null never reaches the
      // InstanceFactory wrappers.
      Preconditions.checkNotNull(applicationContextParam);
      // The config is checked here. The instance itself is what every consumer later reads, since
      // InstanceFactory does not copy it.
      Preconditions.checkNotNull(playerConfigParam);
      // A null converter would otherwise surface only later, when the seek handler or source
      // events handler is first built.
      Preconditions.checkNotNull(seekTimeConverterParam);
      // Fresh module instances per component. Unmemoized module bindings are therefore scoped to
      // this module object, not shared across players.
      return new CastPlayerComponentImpl(new PlayerModule(), new ApiProvidesModule(), new CastingProvidesModule(), applicationContextParam, playerConfigParam, seekTimeConverterParam);
    }
  }
}
