/*
 * Wires the object graph of one player. AdsPlayerComponentImpl holds one provider per binding,
 * assigns them all in initialize, and getPlayer resolves the root PlayerImpl from them. Inputs
 * come in through Factory.create; the context, config and seek converter become fixed-instance
 * providers, and everything else is derived from them and from the modules. Per-source graphs come
 * from SCFactory and SC. These reach into the parent's provider fields for shared pieces such as
 * the store, emitter, scheduler and media factory, while memoizing their own per-source objects.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerImpl;
import com.bitmovin.player.PlayerImpl_Factory;
import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.ads.ApiService;
import com.bitmovin.player.analytics.AnalyticsCollector;
import com.bitmovin.player.analytics.AnalyticsCollector_Factory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.buffer.GatedBufferLevelProvider;
import com.bitmovin.player.buffer.GatedBufferLevelProvider_Factory;
import com.bitmovin.player.buffer.LocalBufferController;
import com.bitmovin.player.buffer.LocalBufferController_Factory;
import com.bitmovin.player.buffer.LocalBufferLevelProvider;
import com.bitmovin.player.buffer.LocalBufferLevelProvider_Factory;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.buffer.PlayerBufferApi_Factory;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.buffer.SufficientBufferChecker_Factory;
import com.bitmovin.player.casting.CastController;
import com.bitmovin.player.casting.CastController_Factory;
import com.bitmovin.player.casting.CastEventHandler;
import com.bitmovin.player.casting.CastEventHandler_Factory;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMediaLoader_Factory;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastPlaybackController_Factory;
import com.bitmovin.player.casting.CastPlaylistSync;
import com.bitmovin.player.casting.CastPlaylistSync_Factory;
import com.bitmovin.player.casting.CastSessionEventListener;
import com.bitmovin.player.casting.CastSessionEventListener_Factory;
import com.bitmovin.player.casting.CastSetup;
import com.bitmovin.player.casting.CastSetup_Factory;
import com.bitmovin.player.casting.CastSourceTracker;
import com.bitmovin.player.casting.CurrentCastSourceTracker;
import com.bitmovin.player.casting.CurrentCastSourceTracker_Factory;
import com.bitmovin.player.casting.CastSourceTracker_Factory;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.casting.CastVolumeController_Factory;
import com.bitmovin.player.injection.bindings.ApiProvidesModule;
import com.bitmovin.player.di.module.ApiProvidesModule_AdPlayerFactory;
import com.bitmovin.player.di.module.ApiProvidesModule_AdVolumeSynchronizerFactory;
import com.bitmovin.player.di.module.ApiProvidesModule_ApiServiceFactory;
import com.bitmovin.player.di.module.CastModule;
import com.bitmovin.player.di.module.CastModule_CastContextFactory;
import com.bitmovin.player.di.module.CombinedDispatcherModule_CombinedDispatcherFactory;
import com.bitmovin.player.di.module.EventBusModule_EventBusFactory;
import com.bitmovin.player.di.module.PlaybackControllerModule_PlaybackControllerFactory;
import com.bitmovin.player.di.module.PlaybackManagerModule_PlaybackManagerFactory;
import com.bitmovin.player.di.module.PlayerEventDispatcherModule_PlayerEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.di.module.PlayerModule_AssetManagerFactory;
import com.bitmovin.player.di.module.PlayerModule_HandlerFactory;
import com.bitmovin.player.di.module.PlayerModule_LooperFactory;
import com.bitmovin.player.di.module.PlayerModule_SharedPreferencesFactory;
import com.bitmovin.player.di.module.SettingsModule_ProvideSettingsFactory;
import com.bitmovin.player.di.module.SourceEventDispatcherModule_SourceEventDispatcherFactory;
import com.bitmovin.player.di.module.ThumbnailEventDispatcherModule_ThumbnailEventDispatcherFactory;
import com.bitmovin.player.di.module.VrModule_ProvideVrRendererFactory;
import com.bitmovin.player.di.module.WebvttModule_ProvideDecoderFactory;
import com.bitmovin.player.drm.DrmSession;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.drm.DrmSessionHolder_Factory;
import com.bitmovin.player.drm.DrmSession_Factory;
import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.event.PlayerEventEmitter;
import com.bitmovin.player.event.PlayerEventEmitter_Factory;
import com.bitmovin.player.event.SourceEventEmitter;
import com.bitmovin.player.event.SourceEventEmitter_Factory;
import com.bitmovin.player.media.ExoMediaSourceFactory;
import com.bitmovin.player.media.ExoMediaSourceFactory_Factory;
import com.bitmovin.player.media.LoadControl;
import com.bitmovin.player.media.LoadControl_Factory;
import com.bitmovin.player.media.bandwidth.DashBandwidthEstimator;
import com.bitmovin.player.media.bandwidth.DashBandwidthEstimator_Factory;
import com.bitmovin.player.media.bandwidth.DashBandwidthSource;
import com.bitmovin.player.media.bandwidth.DashBandwidthSource_Factory;
import com.bitmovin.player.media.meter.BandwidthMeter;
import com.bitmovin.player.media.meter.BandwidthMeter_Factory;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.media.source.BitmovinMediaSourceFactory_Factory;
import com.bitmovin.player.mediasource.LoaderFactory;
import com.bitmovin.player.media.source.LoaderFactory_Factory;
import com.bitmovin.player.media.source.MediaSourceHolder;
import com.bitmovin.player.media.source.MediaSourceHolder_Factory;
import com.bitmovin.player.media.source.dash.DashTimeProvider;
import com.bitmovin.player.media.source.dash.DashTimeProvider_Factory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.media.track.PlayerTrackSelector_Factory;
import com.bitmovin.player.media.track.TrackSelectionFactoryProvider_Factory;
import com.bitmovin.player.media.track.adaptive.TrackSelectionFactoryProvider;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator_Factory;
import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.metadata.MetadataSource;
import com.bitmovin.player.metadata.MetadataSource_Factory;
import com.bitmovin.player.metadata.SourceConfiguration;
import com.bitmovin.player.metadata.SourceConfiguration_Factory;
import com.bitmovin.player.metadata.pipeline.MetadataCache;
import com.bitmovin.player.metadata.pipeline.MetadataCache_Factory;
import com.bitmovin.player.metadata.pipeline.MetadataParser;
import com.bitmovin.player.metadata.pipeline.MetadataParser_Factory;
import com.bitmovin.player.metadata.pipeline.MetadataPipeline;
import com.bitmovin.player.metadata.pipeline.MetadataPipeline_Factory;
import com.bitmovin.player.metadata.pipeline.MetadataSelector;
import com.bitmovin.player.metadata.pipeline.MetadataSelector_Factory;
import com.bitmovin.player.playback.CastPlayer;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.CastPlayerFacade_Factory;
import com.bitmovin.player.playback.CastPlayer_Factory;
import com.bitmovin.player.playback.HttpPoster;
import com.bitmovin.player.playback.HttpPoster_Factory;
import com.bitmovin.player.playback.LiveSeekController;
import com.bitmovin.player.playback.LiveSeekController_Factory;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.playback.PlaybackController_Factory;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlayerEnvironment;
import com.bitmovin.player.playback.PlayerEnvironment_Factory;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacade_Factory;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.playback.SourceAdapter;
import com.bitmovin.player.playback.SourceAdapter_Factory;
import com.bitmovin.player.playback.SourceBundle;
import com.bitmovin.player.playback.SourceBundle_Factory;
import com.bitmovin.player.playback.SourceLifecycle;
import com.bitmovin.player.playback.SourceLifecycle_Factory;
import com.bitmovin.player.playback.SourceManager;
import com.bitmovin.player.playback.SourceManager_Factory;
import com.bitmovin.player.playback.SourceStateHandler;
import com.bitmovin.player.playback.SourceStateHandler_Factory;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.VolumeSync_Factory;
import com.bitmovin.player.latency.CastLatencyController;
import com.bitmovin.player.playback.live.CastLatencyController_Factory;
import com.bitmovin.player.latency.DefaultLatencyController;
import com.bitmovin.player.playback.live.DefaultLatencyController_Factory;
import com.bitmovin.player.latency.LiveLatencyProvider;
import com.bitmovin.player.playback.live.LiveLatencyProvider_Factory;
import com.bitmovin.player.latency.PlaybackState;
import com.bitmovin.player.playback.live.PlaybackState_Factory;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.playback.live.PlayheadModeProcessor_Factory;
import com.bitmovin.player.latency.TimelineSync;
import com.bitmovin.player.playback.live.TimelineSync_Factory;
import com.bitmovin.player.latency.WindowSourceListener;
import com.bitmovin.player.playback.live.WindowSourceListener_Factory;
import com.bitmovin.player.playback.live.timer.TimerProvider;
import com.bitmovin.player.playback.live.timer.TimerProvider_Factory;
import com.bitmovin.player.playback.live.timer.TimerSource;
import com.bitmovin.player.playback.live.timer.TimerSource_Factory;
import com.bitmovin.player.playback.request.SourceRequester;
import com.bitmovin.player.playback.request.SourceRequester_Factory;
import com.bitmovin.player.playback.store.PlaybackStateSource;
import com.bitmovin.player.playback.store.PlaybackStateSource_Factory;
import com.bitmovin.player.playback.store.ReactiveStateStore;
import com.bitmovin.player.playback.store.ReactiveStateStore_Factory;
import com.bitmovin.player.playback.store.Settings;
import com.bitmovin.player.state.SourceLoadingReducer;
import com.bitmovin.player.playback.store.SourceLoadingReducer_Factory;
import com.bitmovin.player.state.SourceReducer;
import com.bitmovin.player.playback.store.SourceReducer_Factory;
import com.bitmovin.player.playback.store.SourceStateHolder;
import com.bitmovin.player.playback.store.SourceStateHolder_Factory;
import com.bitmovin.player.playback.validation.SourceConfigValidator;
import com.bitmovin.player.playback.validation.SourceConfigValidator_Factory;
import com.bitmovin.player.state.AudioBufferSource;
import com.bitmovin.player.state.AudioBufferSource_Factory;
import com.bitmovin.player.state.CastAudioBufferSource;
import com.bitmovin.player.state.CastAudioBufferSource_Factory;
import com.bitmovin.player.state.PlaybackStateHandler;
import com.bitmovin.player.state.PlaybackStateHandler_Factory;
import com.bitmovin.player.subtitle.loading.SubtitleFileLoader;
import com.bitmovin.player.subtitle.loading.SubtitleFileLoader_Factory;
import com.bitmovin.player.subtitle.loading.SubtitleSourceManager;
import com.bitmovin.player.subtitle.loading.SubtitleSourceManager_Factory;
import com.bitmovin.player.subtitle.loading.SubtitleTimeline;
import com.bitmovin.player.subtitle.loading.SubtitleTimeline_Factory;
import com.bitmovin.player.subtitle.loading.decode.SubtitleCueDecoder;
import com.bitmovin.player.subtitle.loading.decode.SubtitleCueDecoder_Factory;
import com.bitmovin.player.subtitle.loading.decode.SubtitleDecoder;
import com.bitmovin.player.subtitle.loading.decode.SubtitleDecoder_Factory;
import com.bitmovin.player.subtitle.loading.render.SubtitleCueRenderer;
import com.bitmovin.player.subtitle.loading.render.SubtitleCueRenderer_Factory;
import com.bitmovin.player.subtitle.render.CastSubtitleRenderer;
import com.bitmovin.player.subtitle.render.CastSubtitleRenderer_Factory;
import com.bitmovin.player.subtitle.render.SubtitleRenderer;
import com.bitmovin.player.subtitle.render.SubtitleRenderer_Factory;
import com.bitmovin.player.subtitle.source.CastSubtitleSource;
import com.bitmovin.player.subtitle.source.CastSubtitleSource_Factory;
import com.bitmovin.player.subtitle.source.SubtitleSource;
import com.bitmovin.player.subtitle.source.SubtitleSource_Factory;
import com.bitmovin.player.subtitle.source.cue.CastCueParser;
import com.bitmovin.player.subtitle.source.cue.CastCueParser_Factory;
import com.bitmovin.player.subtitle.source.cue.CueParser;
import com.bitmovin.player.subtitle.source.cue.CueParser_Factory;
import com.bitmovin.player.subtitle.view.layout.CastSubtitleEventSource;
import com.bitmovin.player.subtitle.view.layout.CastSubtitleEventSource_Factory;
import com.bitmovin.player.subtitle.view.layout.SubtitleEventSource;
import com.bitmovin.player.subtitle.view.layout.SubtitleEventSource_Factory;
import com.bitmovin.player.subtitle.view.layout.SubtitleLayout;
import com.bitmovin.player.subtitle.view.layout.SubtitleLayout_Factory;
import com.bitmovin.player.tracks.PlayerTrackHolder;
import com.bitmovin.player.tracks.PlayerTrackHolder_Factory;
import com.bitmovin.player.util.ApiScheduler;
import com.bitmovin.player.util.ApiScheduler_Factory;
import com.bitmovin.player.util.ContextHolder;
import com.bitmovin.player.util.ContextHolder_Factory;
import com.bitmovin.player.util.DependencyCreator;
import com.bitmovin.player.util.DependencyCreator_Factory;
import com.bitmovin.player.util.DispatcherHolder;
import com.bitmovin.player.util.MetadataScheduler;
import com.bitmovin.player.util.SystemClock;
import com.bitmovin.player.util.SystemClock_Factory;
import com.bitmovin.player.util.ThreadChecker;
import com.bitmovin.player.util.ThreadChecker_Factory;
import com.bitmovin.player.vr.DefaultVrApi;
import com.bitmovin.player.vr.DefaultVrApi_Factory;
import com.bitmovin.player.vr.NoOpVrApi;
import com.bitmovin.player.vr.NoOpVrApi_Factory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrController_Factory;
import com.bitmovin.player.vr.VrRendererHolder;
import com.bitmovin.player.vr.VrRendererHolder_Factory;
import com.bitmovin.player.vr.config.VrConfig;
import com.bitmovin.player.vr.config.VrConfig_Factory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that wires one player instance. Every binding wrapped in DoubleCheck.provider
 * is lazy and memoized per component, so each such object is built on the first get() and then
 * shared by all consumers in this component. DoubleCheck uses double-checked locking, so
 * concurrent first calls still end with a single instance. Bindings wrapped in InstanceFactory
 * return exactly the object passed to the factory.
 */
public final class AdsPlayerComponentImpl implements AdsPlayerComponent {
  /**
   * Every provider field is assigned exactly once, in initialize, which the constructor runs
   * before returning. No method of a built component can therefore read a null field.
   */
  private Provider<PlayerConfig> config;

  /**
   * Taken by the looper, environment, analytics, shared preferences, both media source factories,
   * cast context, context holder, VR config, facade, cast playback controller and asset manager
   * bindings.
   */
  private Provider<Context> context;

  /**
   * The handler binding is its only consumer in this component.
   */
  private Provider<Looper> looper;

  /**
   * Consumers are both event emitters, both media source factories, the cue parser, subtitle event
   * source, cast setup, cast controller, cast player, cast event handler and PlayerImpl.
   */
  private Provider<Handler> handler;

  /**
   * Handed to most bindings through a raw cast; each SC also joins it into that source's event
   * bus.
   */
  private Provider<PlayerEventEmitter> playerEventEmitterProvider;

  /**
   * Consumed only by the state store.
   */
  private Provider<PlaybackStateSource> playbackStateSourceProvider;

  /**
   * Consumed only by the state store.
   */
  private Provider<Settings> playerReducerProvider;

  /**
   * Consumed only by the state store; each SC's SourceLoadingReducer is a separate, per-source
   * binding.
   */
  private Provider<SourceReducer> sourceReducerProvider;

  /**
   * Besides many bindings here, every SC's SourceStateHolder reads this field, so all sources
   * share the one store.
   */
  private Provider<ReactiveStateStore> stateStoreProvider;

  /**
   * Consumed by the source adapter and by PlayerImpl.
   */
  private Provider<SourceManager> sourceManagerProvider;

  /**
   * Each SC's SourceLifecycle and SubtitleSourceManager also take this source adapter.
   */
  private Provider<SourceAdapter> sourceProvider;

  /**
   * Widely shared here, and the only input of each SC's LoaderFactory.
   */
  private Provider<PlayerEnvironment> playerEnvironmentProvider;

  /**
   * Also read by each SC's subtitle cue decoder, cue renderer, subtitle source manager and
   * metadata pipeline.
   */
  private Provider<AnalyticsCollector> analyticsCollectorProvider;

  /**
   * Has no inputs; besides many bindings here, eight per-source bindings in SC take it.
   */
  private Provider<ApiScheduler> apiSchedulerProvider;

  private Provider<SeekTimeConverter> seekTimeConverterProvider;

  /**
   * Consumed by the config validator and the source requester.
   */
  private Provider<HttpPoster> httpPosterProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<SourceConfigValidator> sourceConfigValidatorProvider;

  private Provider<SharedPreferences> sharedPreferences;

  /**
   * One clock for the source requester, timeline sync, default latency controller and subtitle
   * layout.
   */
  private Provider<SystemClock> systemClockProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<SourceRequester> sourceRequesterProvider;

  /**
   * Shared by the track selector, the cue parser and the subtitle event source.
   */
  private Provider<TrackSelectionFactoryProvider> adaptiveTrackSelectionFactoryProvider;

  /**
   * Shared by the ExoPlayer media source factory, the cue parser, the subtitle source, renderer
   * and event source, and the facade.
   */
  private Provider<PlayerTrackSelector> playerTrackSelectorProvider;

  /**
   * Read by the ExoPlayer media source factory, the local buffer controller and each SC's
   * LocalBufferLevelProvider.
   */
  private Provider<LoadControl> loadControlProvider;

  /**
   * Only the bandwidth estimator reads it.
   */
  private Provider<DashBandwidthSource> bandwidthSourceProvider;

  /**
   * Only the ExoPlayer media source factory reads it.
   */
  private Provider<DashBandwidthEstimator> bandwidthEstimatorProvider;

  /**
   * Read by the ExoPlayer media source factory and the facade.
   */
  private Provider<BandwidthMeter> bandwidthMeterProvider;

  /**
   * The most widely shared media binding: most bindings below and ten of the SC bindings take it.
   */
  private Provider<ExoMediaSourceFactory> exoMediaSourceFactoryProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<VolumeSync> volumeSyncProvider;

  /**
   * Read by the cast context and the cast media loader.
   */
  private Provider<DependencyCreator> dependencyCreatorProvider;

  /**
   * Shared by the cast volume controller, cast source tracker, cast setup, cast controller, cast
   * player and cast player facade.
   */
  private Provider<CastContext> castContext;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<CastVolumeController> castVolumeControllerProvider;

  /**
   * Only the default latency controller reads it.
   */
  private Provider<SufficientBufferChecker> sufficientBufferCheckerProvider;

  /**
   * Read by the default latency controller and the timer source.
   */
  private Provider<TimerProvider> timerProvider;

  /**
   * Only the default latency controller reads it.
   */
  private Provider<TimelineSync> timelineSyncProvider;

  /**
   * Read by the default latency controller, live seek controller, playback controller and facade.
   */
  private Provider<LiveLatencyProvider> liveLatencyProvider;

  /**
   * Each SC's LocalBufferLevelProvider also reads it, so per-source buffer levels rest on this
   * local controller.
   */
  private Provider<DefaultLatencyController> defaultLatencyControllerProvider;

  /**
   * Read by the current cast source tracker, the cast controller and the cast player facade.
   */
  private Provider<CastSourceTracker> castSourceTrackerProvider;

  /**
   * Read by the cast playlist sync and PlayerImpl.
   */
  private Provider<PlaybackStateHandler> playbackStateHandlerProvider;

  /**
   * Read by the current cast source tracker, the cast player facade and every SC's source bundle,
   * so all sources share one instance.
   */
  private Provider<CastPlaylistSync> castPlaylistSyncProvider;

  /**
   * Only cast setup reads it.
   */
  private Provider<CurrentCastSourceTracker> currentCastSourceTrackerProvider;

  /**
   * Only cast setup reads this source emitter.
   */
  private Provider<SourceEventEmitter> sourceEventEmitterProvider;

  /**
   * Read by the cast controller and the cast player facade.
   */
  private Provider<CastSetup> castSetupProvider;

  /**
   * Nine cast bindings below take it, from the cast latency controller to the cast player facade.
   */
  private Provider<CastController> castControllerProvider;

  /**
   * Read by the source state handler, the cast PlaybackService, the cast subtitle source and the
   * cast player facade.
   */
  private Provider<CastLatencyController> castLatencyControllerProvider;

  /**
   * Only the playback controller reads it.
   */
  private Provider<LiveSeekController> liveSeekControllerProvider;

  /**
   * Only the local PlaybackService binding reads it.
   */
  private Provider<PlaybackController> playbackControllerProvider;

  /**
   * Read by the source state handler, the local audio buffer source, the facade and the cast
   * playback controller.
   */
  private Provider<PlaybackService> playbackServiceProvider;

  /**
   * Read by the cast player, the cast player facade and the cast playback controller.
   */
  private Provider<CastMediaLoader> castMediaLoaderProvider;

  /**
   * Only the cast PlaybackService binding reads it.
   */
  private Provider<CastPlayer> castPlayerProvider;

  /**
   * Read by the source state handler, the cast audio buffer source and the cast player facade.
   */
  private Provider<PlaybackService> playbackManagerProvider;

  /**
   * This field and the next two, the playhead mode processor and the source configuration, have
   * PlayerImpl as their only consumer.
   */
  private Provider<SourceStateHandler> sourceStateHandlerProvider;

  private Provider<PlayheadModeProcessor> playheadModeProcessorProvider;

  private Provider<SourceConfiguration> sourceConfigurationProvider;

  /**
   * Read by the facade, the player buffer API and PlayerImpl.
   */
  private Provider<LocalBufferController> localBufferControllerProvider;

  /**
   * Read by the subtitle source and the facade.
   */
  private Provider<CueParser> cueParserProvider;

  /**
   * Read by the subtitle renderer and the facade.
   */
  private Provider<SubtitleSource> subtitleSourceProvider;

  /**
   * Only the facade reads it.
   */
  private Provider<SubtitleRenderer> subtitleRendererProvider;

  /**
   * Read by the subtitle event source and by each SC's subtitle source manager.
   */
  private Provider<ContextHolder> contextHolderProvider;

  /**
   * Only the facade reads it.
   */
  private Provider<SubtitleEventSource> subtitleEventSourceProvider;

  /**
   * This field and the next are module bindings without memoization; the facade is their only
   * consumer.
   */
  private Provider<AdPlayer> adPlayerProvider;

  private Provider<AdVolumeSynchronizer> adVolumeSynchronizerProvider;

  /**
   * Only the facade reads it.
   */
  private Provider<SubtitleLayout> subtitleLayoutProvider;

  /**
   * Read by both the facade and the cast player facade, so the local and cast paths share one
   * track holder.
   */
  private Provider<PlayerTrackHolder> playerTrackHolderProvider;

  /**
   * Read by the default VR API and the VR controller.
   */
  private Provider<VrConfig> vrConfigProvider;

  /**
   * Only the renderer holder reads it.
   */
  private Provider<VrRenderer> vrRendererProvider;

  /**
   * Read by the default VR API and the VR controller.
   */
  private Provider<VrRendererHolder> vrRendererHolderProvider;

  /**
   * Read by the VR controller and the facade; the cast player facade gets the no-op VR API
   * instead.
   */
  private Provider<DefaultVrApi> defaultVrApiProvider;

  /**
   * Only the facade reads it.
   */
  private Provider<VrController> vrControllerProvider;

  /**
   * Only the facade reads it; the cast side has its own audio buffer source.
   */
  private Provider<AudioBufferSource> audioBufferSourceProvider;

  /**
   * Read by the DASH time provider and the facade.
   */
  private Provider<TimerSource> timerSourceProvider;

  /**
   * Only the media source factory assigned after the DRM holder reads it.
   */
  private Provider<DashTimeProvider> dashTimeProvider;

  /**
   * Read by that media source factory and by the facade; each SC's DrmSession is a separate
   * binding.
   */
  private Provider<DrmSessionHolder> drmSessionHolderProvider;

  /**
   * Only the facade reads it.
   */
  private Provider<BitmovinMediaSourceFactory> bitmovinMediaSourceFactoryProvider;

  /**
   * Read by the cast playback controller and PlayerImpl.
   */
  private Provider<PlayerFacade> playerFacadeProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<PlayerBufferApi> playerBufferApiProvider;

  /**
   * PlayerImpl is its only consumer, and like the ad bindings it is not memoized here.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<CastEventHandler> castEventHandlerProvider;

  /**
   * This field and the next three cast subtitle bindings are read only by the cast player facade.
   */
  private Provider<CastSubtitleRenderer> castSubtitleRendererProvider;

  private Provider<CastSubtitleSource> castSubtitleSourceProvider;

  private Provider<CastSubtitleEventSource> castSubtitleEventSourceProvider;

  private Provider<CastCueParser> castCueParserProvider;

  /**
   * Only the cast player facade reads it.
   */
  private Provider<NoOpVrApi> noOpVrApiProvider;

  /**
   * Only the cast player facade reads it.
   */
  private Provider<CastAudioBufferSource> castAudioBufferSourceProvider;

  /**
   * Only the cast player facade reads it.
   */
  private Provider<CastSessionEventListener> castSessionEventListenerProvider;

  /**
   * Read by the cast playback controller and PlayerImpl.
   */
  private Provider<CastPlayerFacade> castPlayerFacadeProvider;

  /**
   * PlayerImpl is its only consumer.
   */
  private Provider<CastPlaybackController> castPlaybackControllerProvider;

  /**
   * Read only by getPlayer.
   */
  private Provider<PlayerImpl> playerProvider;

  private Provider<AssetManager> assetManagerProvider;

  /**
   * Read by each SC's subtitle cue renderer, subtitle source manager and metadata parser, and by
   * no binding in this component.
   */
  private Provider<ThreadChecker> threadCheckerProvider;

  /**
   * Alias of this, handed to each subcomponent factory so every per-source subcomponent resolves
   * its shared dependencies from this same component.
   */
  private final AdsPlayerComponentImpl self = this;

  /**
   * Private so that only Factory can build the component; each component therefore gets its own
   * fresh module instances.
   */
  private AdsPlayerComponentImpl(
      PlayerModule playerModuleParam,
      ApiProvidesModule apiProvidesModuleParam,
      CastModule castModuleParam,
      Context contextParam,
      PlayerConfig playerConfigParam,
      SeekTimeConverter seekTimeConverterParam) {

    // Wiring completes inside the constructor, so the component is usable as soon as
    // Factory.create returns it.
    initialize(
        playerModuleParam,
        apiProvidesModuleParam,
        castModuleParam,
        contextParam,
        playerConfigParam,
        seekTimeConverterParam);
  }

  /**
   * Entry point for building a component. The returned factory rejects null arguments before any
   * wiring happens.
   */
  public static AdsPlayerComponent.AdsPlayerComponentFactory factory() {
    return new Factory();
  }

  /**
   * The order of assignments below is load-bearing. Each Factory.create call captures the current
   * value of the provider fields passed to it. If a field were assigned after a consumer that
   * reads it, that consumer would hold a null provider and fail when its get() runs. Any new
   * binding must be placed after everything it depends on. The raw (Provider) casts bridge fields
   * whose declared type argument differs from the factory's parameter type, which is why rawtypes
   * and unchecked warnings are suppressed.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private void initialize(
      final PlayerModule playerModuleParam,
      final ApiProvidesModule apiProvidesModuleParam,
      final CastModule castModuleParam,
      final Context contextParam,
      final PlayerConfig playerConfigParam,
      final SeekTimeConverter seekTimeConverterParam) {
    // The caller's config and context are bound as fixed instances. Every consumer receives the
    // very objects handed to Factory.create, not copies.
    this.config = InstanceFactory.create(playerConfigParam);

    this.context = InstanceFactory.create(contextParam);

    // The looper is derived from the context through the module. The handler below is built on
    // that looper, so every consumer that takes this.handler posts to the same single looper.
    this.looper =
        DoubleCheck.provider(
            PlayerModule_LooperFactory.create(playerModuleParam, this.context));

    this.handler =
        DoubleCheck.provider(
            PlayerModule_HandlerFactory.create(playerModuleParam, this.looper));

    // Nearly every player-wide object takes this emitter. Because it is memoized, all of them emit
    // through one shared instance bound to the shared handler.
    this.playerEventEmitterProvider =
        DoubleCheck.provider(
            PlayerEventEmitter_Factory.create(this.handler));

    // Has no inputs, so it only has to sit above the state store.
    this.playbackStateSourceProvider =
        DoubleCheck.provider(
            PlaybackStateSource_Factory.create());

    // The field name says reducer, but the binding is the Settings built from the player config.
    // It is one of the three inputs the state store below combines.
    this.playerReducerProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsFactory.create(this.config));

    // Has no inputs; like the playback state source, it only has to precede the store.
    this.sourceReducerProvider =
        DoubleCheck.provider(
            SourceReducer_Factory.create());

    // This is the single state store for the component. It combines the playback state source, the
    // Settings and the source reducer. Per-source subcomponents layer their own reducers on top of
    // this same store rather than creating a new one.
    this.stateStoreProvider =
        DoubleCheck.provider(
            ReactiveStateStore_Factory.create(
                (Provider) this.playbackStateSourceProvider,
                this.playerReducerProvider,
                (Provider) this.sourceReducerProvider));

    // Needs only the emitter and the store, both assigned above; the source adapter must come
    // after it.
    this.sourceManagerProvider =
        DoubleCheck.provider(
            SourceManager_Factory.create(
                (Provider) this.playerEventEmitterProvider, (Provider) this.stateStoreProvider));

    // sourceProvider is the SourceAdapter binding, built from the shared store and the source
    // manager. It is distinct from the SourceManager above, and most later consumers take the
    // adapter, not the manager.
    this.sourceProvider =
        DoubleCheck.provider(
            SourceAdapter_Factory.create(
                (Provider) this.stateStoreProvider, (Provider) this.sourceManagerProvider));

    // Depends only on the fixed context and config instances; many later bindings take it.
    this.playerEnvironmentProvider =
        DoubleCheck.provider(
            PlayerEnvironment_Factory.create(this.context, this.config));

    // Built from the context and the shared emitter; the config validator below is the first
    // binding that captures it.
    this.analyticsCollectorProvider =
        DoubleCheck.provider(
            AnalyticsCollector_Factory.create(
                this.context, (Provider) this.playerEventEmitterProvider));

    // No inputs; the HTTP poster right below is its first consumer, and most later bindings take
    // it too.
    this.apiSchedulerProvider =
        DoubleCheck.provider(
            ApiScheduler_Factory.create());

    // This is the caller-supplied converter, held as a fixed instance. Source validation and
    // source requests both receive this same object.
    this.seekTimeConverterProvider =
        InstanceFactory.create(seekTimeConverterParam);

    // Depends only on the scheduler, so it must stay below that line.
    this.httpPosterProvider =
        DoubleCheck.provider(
            HttpPoster_Factory.create((Provider) this.apiSchedulerProvider));

    // Six inputs, all assigned above: scheduler, emitter, seek converter, environment, analytics
    // and HTTP poster.
    this.sourceConfigValidatorProvider =
        DoubleCheck.provider(
            SourceConfigValidator_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.playerEventEmitterProvider,
                this.seekTimeConverterProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.httpPosterProvider));

    // Shared preferences are resolved through the module from the context. Only the source
    // requester consumes them here, so they are first read when that requester is first built.
    this.sharedPreferences =
        DoubleCheck.provider(
            PlayerModule_SharedPreferencesFactory.create(
                playerModuleParam, this.context));

    // No inputs; it must precede the source requester, its first consumer.
    this.systemClockProvider =
        DoubleCheck.provider(
            SystemClock_Factory.create());

    // Eight inputs, including the preferences and clock assigned just above; placed higher, it
    // would capture null for those two.
    this.sourceRequesterProvider =
        DoubleCheck.provider(
            SourceRequester_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                this.seekTimeConverterProvider,
                (Provider) this.playerEnvironmentProvider,
                this.sharedPreferences,
                (Provider) this.httpPosterProvider,
                (Provider) this.systemClockProvider));

    // No inputs; the track selector, cue parser and subtitle event source build on it.
    this.adaptiveTrackSelectionFactoryProvider =
        DoubleCheck.provider(
            TrackSelectionFactoryProvider_Factory.create());

    // Memoized, so every consumer of the track selector shares this one selector.
    this.playerTrackSelectorProvider =
        DoubleCheck.provider(
            PlayerTrackSelector_Factory.create(this.adaptiveTrackSelectionFactoryProvider));

    // No inputs; one load control serves the media factory, the local buffer controller and the
    // per-source buffer levels.
    this.loadControlProvider =
        DoubleCheck.provider(
            LoadControl_Factory.create());

    // Start of the bandwidth chain: this source feeds the estimator, which feeds the media
    // factory.
    this.bandwidthSourceProvider =
        DoubleCheck.provider(
            DashBandwidthSource_Factory.create());

    // Built on the DASH bandwidth source above.
    this.bandwidthEstimatorProvider =
        DoubleCheck.provider(
            DashBandwidthEstimator_Factory.create(this.bandwidthSourceProvider));

    // No inputs and independent of the estimator; both reach the media factory.
    this.bandwidthMeterProvider =
        DoubleCheck.provider(
            BandwidthMeter_Factory.create());

    // Takes the context, handler, store, track selector, load control, estimator, meter and
    // environment, so it must follow all of them. Everything that reads it, including the SC
    // bindings, comes later.
    this.exoMediaSourceFactoryProvider =
        DoubleCheck.provider(
            ExoMediaSourceFactory_Factory.create(
                this.context,
                this.handler,
                (Provider) this.stateStoreProvider,
                this.playerTrackSelectorProvider,
                this.loadControlProvider,
                this.bandwidthEstimatorProvider,
                (Provider) this.bandwidthMeterProvider,
                (Provider) this.playerEnvironmentProvider));

    // Needs the media factory, so it stays below it.
    this.volumeSyncProvider =
        DoubleCheck.provider(
            VolumeSync_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.exoMediaSourceFactoryProvider));

    // No inputs; it must precede the cast context and the cast media loader.
    this.dependencyCreatorProvider =
        DoubleCheck.provider(
            DependencyCreator_Factory.create());

    // The cast context is built lazily through the cast module, using the dependency creator and
    // the context. Nothing touches it until a cast-related object is first resolved through get().
    // Every cast collaborator below then shares this one instance.
    this.castContext =
        DoubleCheck.provider(
            CastModule_CastContextFactory.create(
                castModuleParam, this.dependencyCreatorProvider, this.context));

    // Takes the cast context assigned just above, plus the scheduler, store and emitter.
    this.castVolumeControllerProvider =
        DoubleCheck.provider(
            CastVolumeController_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.castContext));

    // Built from the source adapter; it must precede the default latency controller.
    this.sufficientBufferCheckerProvider =
        DoubleCheck.provider(
            SufficientBufferChecker_Factory.create((Provider) this.sourceProvider));

    // No inputs; the default latency controller and the timer source both take it.
    this.timerProvider =
        DoubleCheck.provider(
            TimerProvider_Factory.create());

    // Timeline sync depends on the ExoPlayer media factory and the clock. It must stay below both
    // of those, and above the default latency controller that consumes it.
    this.timelineSyncProvider =
        DoubleCheck.provider(
            TimelineSync_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.systemClockProvider,
                (Provider) this.apiSchedulerProvider));

    // Needs the store, the source adapter and the media factory. It must precede the default
    // latency controller, live seek controller, playback controller and facade.
    this.liveLatencyProvider =
        DoubleCheck.provider(
            LiveLatencyProvider_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.sourceProvider,
                (Provider) this.exoMediaSourceFactoryProvider));

    // The default (local) latency controller gathers buffer, timer, timeline and live-latency
    // inputs. It feeds many later bindings, including the local PlaybackService, subtitles, the
    // track holder and the facade.
    this.defaultLatencyControllerProvider =
        DoubleCheck.provider(
            DefaultLatencyController_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.playerEnvironmentProvider,
                this.sufficientBufferCheckerProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                this.timerProvider,
                (Provider) this.systemClockProvider,
                (Provider) this.timelineSyncProvider,
                (Provider) this.liveLatencyProvider));

    // Built from the cast context, the emitter and the source adapter; it must precede the current
    // cast source tracker and the cast controller.
    this.castSourceTrackerProvider =
        DoubleCheck.provider(
            CastSourceTracker_Factory.create(
                this.castContext,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider));

    // Its inputs are local: store, media factory, emitter and source adapter. The cast playlist
    // sync right below is built from it.
    this.playbackStateHandlerProvider =
        DoubleCheck.provider(
            PlaybackStateHandler_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider));

    // Built from the emitter and the playback state handler; every SC's source bundle later
    // captures this same field.
    this.castPlaylistSyncProvider =
        DoubleCheck.provider(
            CastPlaylistSync_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playbackStateHandlerProvider));

    // Takes the cast source tracker and the cast playlist sync, so it must follow both; cast setup
    // consumes it.
    this.currentCastSourceTrackerProvider =
        DoubleCheck.provider(
            CurrentCastSourceTracker_Factory.create(
                (Provider) this.castSourceTrackerProvider,
                (Provider) this.castPlaylistSyncProvider));

    // A second emitter bound to the same handler as the player emitter.
    this.sourceEventEmitterProvider =
        DoubleCheck.provider(
            SourceEventEmitter_Factory.create(this.handler));

    // Takes the cast context, the current cast source tracker, both emitters and the handler; it
    // must precede the cast controller and the cast player facade.
    this.castSetupProvider =
        DoubleCheck.provider(
            CastSetup_Factory.create(
                this.castContext,
                (Provider) this.currentCastSourceTrackerProvider,
                (Provider) this.sourceEventEmitterProvider,
                (Provider) this.playerEventEmitterProvider,
                this.handler));

    // Joins setup and the cast source tracker with the handler and the source adapter; every cast
    // binding that depends on it follows.
    this.castControllerProvider =
        DoubleCheck.provider(
            CastController_Factory.create(
                this.castContext,
                this.handler,
                (Provider) this.sourceProvider,
                (Provider) this.castSetupProvider,
                (Provider) this.castSourceTrackerProvider));

    // Built on the cast controller with the emitter and environment; the source state handler
    // later takes it alongside the default latency controller.
    this.castLatencyControllerProvider =
        DoubleCheck.provider(
            CastLatencyController_Factory.create(
                this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider));

    // Takes the default latency controller and live latency, and must precede the playback
    // controller.
    this.liveSeekControllerProvider =
        DoubleCheck.provider(
            LiveSeekController_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.sourceProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.liveLatencyProvider));

    // Ten inputs; the live seek controller is its newest dependency, so this must follow it.
    this.playbackControllerProvider =
        DoubleCheck.provider(
            PlaybackController_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.sourceProvider,
                (Provider) this.liveLatencyProvider,
                (Provider) this.liveSeekControllerProvider));

    // This is the local PlaybackService binding, built from the playback controller and the
    // default latency controller. A second binding of the same PlaybackService type is made below
    // for cast. Because the types match, swapping the two fields in a consumer would still compile
    // but would wire the wrong path.
    this.playbackServiceProvider =
        DoubleCheck.provider(
            PlaybackControllerModule_PlaybackControllerFactory.create(
                this.playbackControllerProvider,
                (Provider) this.defaultLatencyControllerProvider));

    // Takes the cast controller, dependency creator, scheduler and source adapter; the cast player
    // below is its first consumer.
    this.castMediaLoaderProvider =
        DoubleCheck.provider(
            CastMediaLoader_Factory.create(
                (Provider) this.castControllerProvider,
                this.dependencyCreatorProvider,
                (Provider) this.apiSchedulerProvider,
                (Provider) this.sourceProvider));

    // Needs the cast controller and the cast media loader, so it follows both and precedes the
    // cast PlaybackService.
    this.castPlayerProvider =
        DoubleCheck.provider(
            CastPlayer_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.sourceProvider,
                this.castContext,
                (Provider) this.castControllerProvider,
                (Provider) this.castMediaLoaderProvider,
                this.handler,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider));

    // This is the cast PlaybackService binding, built from the cast player and the cast latency
    // controller. It shares a type with playbackServiceProvider, so consumers tell the two apart
    // only by which field they are given.
    this.playbackManagerProvider =
        DoubleCheck.provider(
            PlaybackManagerModule_PlaybackManagerFactory.create(
                this.castPlayerProvider,
                (Provider) this.castLatencyControllerProvider));

    // The source state handler takes both PlaybackService bindings and both latency controllers,
    // one local and one cast, so it must stay below all four.
    this.sourceStateHandlerProvider =
        DoubleCheck.provider(
            SourceStateHandler_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.castLatencyControllerProvider,
                this.playbackServiceProvider,
                (Provider) this.playbackManagerProvider));

    // Built from the scheduler, store, emitter, source adapter and media factory.
    this.playheadModeProcessorProvider =
        DoubleCheck.provider(
            PlayheadModeProcessor_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.exoMediaSourceFactoryProvider));

    // Also takes the default latency controller, which must therefore be above this line.
    this.sourceConfigurationProvider =
        DoubleCheck.provider(
            SourceConfiguration_Factory.create(
                (Provider) this.apiSchedulerProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.defaultLatencyControllerProvider));

    // Built from the emitter, the environment and the shared load control.
    this.localBufferControllerProvider =
        DoubleCheck.provider(
            LocalBufferController_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider,
                this.loadControlProvider));

    // Precedes the subtitle source, which captures it.
    this.cueParserProvider =
        DoubleCheck.provider(
            CueParser_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                this.playerTrackSelectorProvider,
                (Provider) this.adaptiveTrackSelectionFactoryProvider,
                this.handler));

    // Needs the cue parser and the default latency controller; it must precede the subtitle
    // renderer.
    this.subtitleSourceProvider =
        DoubleCheck.provider(
            SubtitleSource_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.cueParserProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                this.playerTrackSelectorProvider));

    // Captures the subtitle source just above.
    this.subtitleRendererProvider =
        DoubleCheck.provider(
            SubtitleRenderer_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.subtitleSourceProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                this.playerTrackSelectorProvider));

    // Wraps the context; it must precede the subtitle event source.
    this.contextHolderProvider =
        DoubleCheck.provider(
            ContextHolder_Factory.create(this.context));

    // Takes the context holder just above, along with the track selector, its factory provider and
    // the handler.
    this.subtitleEventSourceProvider =
        DoubleCheck.provider(
            SubtitleEventSource_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.contextHolderProvider,
                (Provider) this.sourceProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                this.playerTrackSelectorProvider,
                (Provider) this.adaptiveTrackSelectionFactoryProvider,
                this.handler));

    // These ad bindings are not wrapped in DoubleCheck. Each get() calls into the module again,
    // and whether that returns a new object is up to the module.
    this.adPlayerProvider =
        ApiProvidesModule_AdPlayerFactory.create(apiProvidesModuleParam);
    this.adVolumeSynchronizerProvider =
        ApiProvidesModule_AdVolumeSynchronizerFactory.create(apiProvidesModuleParam);

    // Built from the media factory, the emitter and the clock.
    this.subtitleLayoutProvider =
        DoubleCheck.provider(
            SubtitleLayout_Factory.create(
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.systemClockProvider));

    // Depends only on the default latency controller.
    this.playerTrackHolderProvider =
        DoubleCheck.provider(
            PlayerTrackHolder_Factory.create((Provider) this.defaultLatencyControllerProvider));

    // Start of the VR chain: config, renderer, renderer holder, default VR API, then VR
    // controller.
    this.vrConfigProvider =
        DoubleCheck.provider(
            VrConfig_Factory.create(this.context, (Provider) this.playerEventEmitterProvider));

    // No inputs; it comes from the VR module.
    this.vrRendererProvider =
        DoubleCheck.provider(
            VrModule_ProvideVrRendererFactory.create());

    // Wraps the memoized renderer, so the default VR API and the VR controller see the same
    // renderer through it.
    this.vrRendererHolderProvider =
        DoubleCheck.provider(
            VrRendererHolder_Factory.create(this.vrRendererProvider));

    // Needs the VR config and the renderer holder.
    this.defaultVrApiProvider =
        DoubleCheck.provider(
            DefaultVrApi_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.vrConfigProvider,
                (Provider) this.vrRendererHolderProvider));

    // Last in the VR chain, since it takes the config, the default VR API and the renderer holder.
    this.vrControllerProvider =
        DoubleCheck.provider(
            VrController_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.vrConfigProvider,
                (Provider) this.defaultVrApiProvider,
                this.vrRendererHolderProvider));

    // Reads the local PlaybackService field, not the cast one.
    this.audioBufferSourceProvider =
        DoubleCheck.provider(
            AudioBufferSource_Factory.create((Provider) this.sourceProvider, this.playbackServiceProvider));

    // Wraps the shared timer provider with the emitter and environment.
    this.timerSourceProvider =
        DoubleCheck.provider(
            TimerSource_Factory.create(
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider,
                this.timerProvider));

    // Built on the timer source, which must therefore come first.
    this.dashTimeProvider =
        DoubleCheck.provider(
            DashTimeProvider_Factory.create(this.timerSourceProvider));

    // No inputs; it must precede the media source factory below and the facade.
    this.drmSessionHolderProvider =
        DoubleCheck.provider(
            DrmSessionHolder_Factory.create());

    // Takes the DASH time provider and the DRM holder, so it must follow both.
    this.bitmovinMediaSourceFactoryProvider =
        DoubleCheck.provider(
            BitmovinMediaSourceFactory_Factory.create(
                this.context,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.dashTimeProvider,
                (Provider) this.drmSessionHolderProvider,
                this.handler));

    // The facade draws in most of the local graph: subtitles, VR, buffer, tracks, ads and media
    // factories. Resolving it builds every one of those memoized objects that does not yet exist.
    this.playerFacadeProvider =
        DoubleCheck.provider(
            PlayerFacade_Factory.create(
                this.context,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.defaultLatencyControllerProvider,
                (Provider) this.liveLatencyProvider,
                this.playbackServiceProvider,
                (Provider) this.localBufferControllerProvider,
                (Provider) this.subtitleRendererProvider,
                (Provider) this.subtitleSourceProvider,
                (Provider) this.subtitleEventSourceProvider,
                (Provider) this.cueParserProvider,
                this.adPlayerProvider,
                this.adVolumeSynchronizerProvider,
                (Provider) this.subtitleLayoutProvider,
                (Provider) this.playerTrackHolderProvider,
                (Provider) this.vrControllerProvider,
                (Provider) this.defaultVrApiProvider,
                (Provider) this.audioBufferSourceProvider,
                this.playerTrackSelectorProvider,
                this.bandwidthMeterProvider,
                (Provider) this.bitmovinMediaSourceFactoryProvider,
                this.drmSessionHolderProvider,
                (Provider) this.exoMediaSourceFactoryProvider,
                (Provider) this.timerSourceProvider));

    // Takes the local buffer controller along with the store and the source adapter.
    this.playerBufferApiProvider =
        DoubleCheck.provider(
            PlayerBufferApi_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.sourceProvider,
                (Provider) this.localBufferControllerProvider));

    // Like the ad bindings, this one is not memoized here. Each get() goes back to the module.
    this.apiServiceProvider =
        ApiProvidesModule_ApiServiceFactory.create(apiProvidesModuleParam);

    // Needs only the handler and the emitter.
    this.castEventHandlerProvider =
        DoubleCheck.provider(
            CastEventHandler_Factory.create(this.handler, (Provider) this.playerEventEmitterProvider));

    // The cast subtitle renderer, source, event source and cue parser all take the cast
    // controller, emitter and source adapter.
    this.castSubtitleRendererProvider =
        DoubleCheck.provider(
            CastSubtitleRenderer_Factory.create(
                (Provider) this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider));

    // Unlike its three siblings, it also takes the cast latency controller.
    this.castSubtitleSourceProvider =
        DoubleCheck.provider(
            CastSubtitleSource_Factory.create(
                (Provider) this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.castLatencyControllerProvider));

    this.castSubtitleEventSourceProvider =
        DoubleCheck.provider(
            CastSubtitleEventSource_Factory.create(
                (Provider) this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider));

    this.castCueParserProvider =
        DoubleCheck.provider(
            CastCueParser_Factory.create(
                (Provider) this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider));

    // No inputs; it must precede the cast player facade.
    this.noOpVrApiProvider =
        DoubleCheck.provider(
            NoOpVrApi_Factory.create());

    // Reads the cast PlaybackService field, mirroring the local audio buffer source.
    this.castAudioBufferSourceProvider =
        DoubleCheck.provider(
            CastAudioBufferSource_Factory.create((Provider) this.sourceProvider, this.playbackManagerProvider));

    // Built from the store, the emitter and the cast controller.
    this.castSessionEventListenerProvider =
        DoubleCheck.provider(
            CastSessionEventListener_Factory.create(
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.castControllerProvider));

    // The cast player takes the cast counterparts of the facade's local collaborators, such as the
    // cast subtitle classes, the cast audio buffer source and the cast PlaybackService. It also
    // takes the no-op VR API in place of the default VR API.
    this.castPlayerFacadeProvider =
        DoubleCheck.provider(
            CastPlayerFacade_Factory.create(
                (Provider) this.stateStoreProvider,
                this.castContext,
                (Provider) this.castControllerProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.castLatencyControllerProvider,
                this.playbackManagerProvider,
                (Provider) this.castSubtitleRendererProvider,
                (Provider) this.castSubtitleSourceProvider,
                (Provider) this.castSubtitleEventSourceProvider,
                (Provider) this.castCueParserProvider,
                (Provider) this.playerTrackHolderProvider,
                (Provider) this.noOpVrApiProvider,
                (Provider) this.castAudioBufferSourceProvider,
                this.castMediaLoaderProvider,
                (Provider) this.castSessionEventListenerProvider,
                (Provider) this.castPlaylistSyncProvider,
                (Provider) this.castSourceTrackerProvider,
                this.castSetupProvider));

    // This controller receives both the local facade and the cast player, so it must be assigned
    // after both of them.
    this.castPlaybackControllerProvider =
        DoubleCheck.provider(
            CastPlaybackController_Factory.create(
                this.context,
                (Provider) this.stateStoreProvider,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.sourceProvider,
                (Provider) this.playerEnvironmentProvider,
                this.playbackServiceProvider,
                this.playerFacadeProvider,
                (Provider) this.castPlayerFacadeProvider,
                this.castMediaLoaderProvider));

    // PlayerImpl is the root of the graph. It must be the last player-facing binding, because
    // every provider it captures has to be assigned already. Nothing is built until getPlayer()
    // calls get().
    this.playerProvider =
        DoubleCheck.provider(
            PlayerImpl_Factory.create(
                this.config,
                this.handler,
                (Provider) this.playerEventEmitterProvider,
                (Provider) this.stateStoreProvider,
                (Provider) this.sourceProvider,
                (Provider) this.playerEnvironmentProvider,
                (Provider) this.analyticsCollectorProvider,
                (Provider) this.sourceConfigValidatorProvider,
                (Provider) this.sourceRequesterProvider,
                this.volumeSyncProvider,
                this.castVolumeControllerProvider,
                (Provider) this.sourceManagerProvider,
                this.sourceStateHandlerProvider,
                this.playheadModeProcessorProvider,
                (Provider) this.sourceConfigurationProvider,
                this.playerFacadeProvider,
                (Provider) this.playbackStateHandlerProvider,
                (Provider) this.localBufferControllerProvider,
                (Provider) this.playerBufferApiProvider,
                this.apiServiceProvider,
                (Provider) this.castEventHandlerProvider,
                this.castPlayerFacadeProvider,
                (Provider) this.castPlaybackControllerProvider));

    // The asset manager and thread checker are used only by per-source subcomponents. Those
    // subcomponents are created only from a fully constructed component, so assigning these last
    // is still early enough.
    this.assetManagerProvider =
        DoubleCheck.provider(
            PlayerModule_AssetManagerFactory.create(
                playerModuleParam, this.context));

    // No inputs; like the asset manager, it is read only by SC bindings.
    this.threadCheckerProvider =
        DoubleCheck.provider(
            ThreadChecker_Factory.create());
  }

  /**
   * The first call builds PlayerImpl and, transitively, every memoized dependency it needs. Later
   * calls return the same instance.
   */
  @Override
  public Player getPlayer() {
    return this.playerProvider.get();
  }

  /**
   * Each call returns a new factory, but every factory is bound to this component. All
   * subcomponents it creates therefore share this component's store, emitter, handler and media
   * factories.
   */
  @Override
  public PlayerSubcomponent.PlayerSubcomponentFactory subcomponentFactory() {
    return new SCFactory(this.self);
  }

  /**
   * Creates per-source subcomponents tied to one parent component.
   */
  private static final class SCFactory implements PlayerSubcomponent.PlayerSubcomponentFactory {
    /**
     * The parent from which every created SC reads its shared providers.
     */
    private final AdsPlayerComponentImpl component;

    private SCFactory(AdsPlayerComponentImpl component) {
      this.component = component;
    }

    /**
     * Both arguments are required. A null sourceId or dispatcher throws NullPointerException here,
     * before any per-source wiring starts.
     */
    @Override
    public PlayerSubcomponent create(String sourceId, EventDispatcher eventDispatcher) {
      Preconditions.checkNotNull(sourceId);
      Preconditions.checkNotNull(eventDispatcher);
      // Each call builds a new SC with its own memoized bindings, so two calls with the same
      // sourceId yield two separate per-source graphs.
      return new SC(component, sourceId, eventDispatcher);
    }
  }

  /**
   * Per-source subcomponent. Its DoubleCheck bindings are memoized per SC instance, so each source
   * gets its own reducer, state holder, event bus, decoders, metadata pipeline, DRM session and
   * buffer providers. Anything reached through component.* is shared with the parent and with
   * every other source.
   */
  private static final class SC implements PlayerSubcomponent {
    /**
     * The parent component; its provider fields are read directly during SC wiring.
     */
    private final AdsPlayerComponentImpl component;

    private final SC self = this;

    /**
     * Wraps the sourceId passed to create; nearly every per-source binding takes it.
     */
    private Provider<String> sourceIdProvider;

    /**
     * Only the state holder reads it.
     */
    private Provider<SourceLoadingReducer> sourceLoadingReducerProvider;

    /**
     * Read by nearly every later per-source binding, including the lifecycle, subtitle source
     * manager, metadata classes, DRM session, both buffer-level providers and the bundle.
     */
    private Provider<SourceStateHolder> sourceStateHolderProvider;

    /**
     * Only the event bus reads it.
     */
    private Provider<EventDispatcher> eventDispatcherProvider;

    /**
     * Read by PlaybackState, the lifecycle, the metadata translator, the metadata source, the
     * metadata pipeline and the DRM session.
     */
    private Provider<PlayerEventBus> playerEventBusProvider;

    /**
     * Read by the local buffer-level provider and the bundle.
     */
    private Provider<PlaybackState> playbackStateProvider;

    /**
     * Only the media source holder reads it.
     */
    private Provider<SourceLifecycle> sourceLifecycleProvider;

    /**
     * Only the bundle reads it.
     */
    private Provider<MediaSourceHolder> mediaSourceHolderProvider;

    /**
     * Only the subtitle source manager reads it.
     */
    private Provider<SubtitleTimeline> subtitleTimelineProvider;

    /**
     * Read by the cue decoder and the cue renderer.
     */
    private Provider<SubtitleFileLoader> subtitleFileLoaderProvider;

    /**
     * Only the subtitle decoder reads it.
     */
    private Provider<WebvttDecoder> webvttDecoderProvider;

    /**
     * Only the cue decoder reads it.
     */
    private Provider<SubtitleDecoder> subtitleDecoderProvider;

    /**
     * This field and the cue renderer are read only by the subtitle source manager.
     */
    private Provider<SubtitleCueDecoder> subtitleCueDecoderProvider;

    private Provider<SubtitleCueRenderer> subtitleCueRendererProvider;

    /**
     * Only the bundle reads it.
     */
    private Provider<SubtitleSourceManager> subtitleSourceManagerProvider;

    /**
     * These three fields share the type DispatcherHolder<Metadata>. They come from the thumbnail,
     * player and source dispatcher modules, in that order. Because the types are identical,
     * passing the wrong one to a consumer would still compile.
     */
    private Provider<DispatcherHolder<Metadata>> thumbnailDispatcherHolderProvider;

    private Provider<DispatcherHolder<Metadata>> playerDispatcherHolderProvider;

    private Provider<DispatcherHolder<Metadata>> sourceDispatcherHolderProvider;

    /**
     * Only the bundle reads it.
     */
    private Provider<MetadataScheduler<Metadata>> metadataSchedulerProvider;

    /**
     * Only the bundle reads it.
     */
    private Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider;

    private Provider<MetadataSource> metadataSourceProvider;

    /**
     * The parser and cache feed only the selector, and the selector feeds only the pipeline.
     */
    private Provider<MetadataParser> metadataParserProvider;

    private Provider<MetadataCache> metadataCacheProvider;

    private Provider<MetadataSelector> metadataSelectorProvider;

    /**
     * Only the bundle reads it.
     */
    private Provider<MetadataPipeline> metadataPipelineProvider;

    private Provider<WindowSourceListener> windowSourceListenerProvider;

    private Provider<DrmSession> drmSessionProvider;

    /**
     * Read by the local buffer-level provider and the bundle.
     */
    private Provider<LoaderFactory> loaderFactoryProvider;

    /**
     * Only the gated provider reads it; the bundle never sees it directly.
     */
    private Provider<LocalBufferLevelProvider> localBufferLevelProvider;

    private Provider<GatedBufferLevelProvider> gatedBufferLevelProvider;

    /**
     * Read only by getSourceBundle.
     */
    private Provider<SourceBundle> sourceBundleProvider;

    /**
     * The component must be assigned before initialize runs, because the wiring reads the parent's
     * provider fields through it.
     */
    private SC(AdsPlayerComponentImpl component, String sourceId, EventDispatcher eventDispatcher) {

      this.component = component;
      initialize(sourceId, eventDispatcher);
    }

    /**
     * Returns the memoized SourceBundle for this source. The first call builds every per-source
     * object the bundle depends on.
     */
    @Override
    public SourceBundle getSourceBundle() {
      return sourceBundleProvider.get();
    }

    /**
     * The same ordering rule applies as in the parent: each provider must be assigned before any
     * factory that captures it. The raw casts exist for the same reason as in the parent.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initialize(final String sourceId, final EventDispatcher eventDispatcher) {
      // Fixed-instance source id; the loading reducer and most per-source objects below take it.
      this.sourceIdProvider = InstanceFactory.create(sourceId);

      // The loading reducer is keyed by this subcomponent's sourceId, so each source reduces only
      // its own loading state.
      this.sourceLoadingReducerProvider =
          DoubleCheck.provider(
              SourceLoadingReducer_Factory.create(this.sourceIdProvider));

      // The per-source state holder combines the parent's shared state store with this source's
      // reducer. Per-source state therefore lives in the one component-wide store rather than in a
      // separate store.
      this.sourceStateHolderProvider =
          DoubleCheck.provider(
              SourceStateHolder_Factory.create(
                  this.component.stateStoreProvider, this.sourceLoadingReducerProvider));

      // The caller's dispatcher, bound as a fixed instance.
      this.eventDispatcherProvider = InstanceFactory.create(eventDispatcher);

      // The event bus joins this source's dispatcher with the parent's shared player emitter.
      // Events reach both per-source and player-wide listeners through it.
      this.playerEventBusProvider =
          DoubleCheck.provider(
              EventBusModule_EventBusFactory.create(
                  this.eventDispatcherProvider, this.component.playerEventEmitterProvider));

      // Takes the source id, this source's event bus and the parent's media factory; the local
      // buffer-level provider and the bundle take it in turn.
      this.playbackStateProvider =
          DoubleCheck.provider(
              PlaybackState_Factory.create(
                  this.sourceIdProvider,
                  (Provider) this.playerEventBusProvider,
                  this.component.exoMediaSourceFactoryProvider));

      // Needs the state holder and event bus above and the parent's source adapter; the media
      // source holder below is its only consumer.
      this.sourceLifecycleProvider =
          DoubleCheck.provider(
              SourceLifecycle_Factory.create(
                  this.sourceIdProvider,
                  this.playerEventBusProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.component.sourceProvider));

      // Joins the lifecycle with the parent's scheduler and media factory.
      this.mediaSourceHolderProvider =
          DoubleCheck.provider(
              MediaSourceHolder_Factory.create(
                  this.sourceIdProvider,
                  this.component.apiSchedulerProvider,
                  (Provider) this.sourceLifecycleProvider,
                  this.component.exoMediaSourceFactoryProvider));

      // No inputs; only the subtitle source manager takes it.
      this.subtitleTimelineProvider =
          DoubleCheck.provider(
              SubtitleTimeline_Factory.create());

      // The subtitle file loader reads through the parent's asset manager. This is why that
      // binding exists in the parent even though no parent object uses it.
      this.subtitleFileLoaderProvider =
          DoubleCheck.provider(
              SubtitleFileLoader_Factory.create(
                  this.component.assetManagerProvider, this.component.apiSchedulerProvider));

      // Each source gets its own WebvttDecoder, because this binding is memoized per SC, not per
      // component.
      this.webvttDecoderProvider =
          DoubleCheck.provider(
              WebvttModule_ProvideDecoderFactory.create());

      // Built on this source's WebVTT decoder.
      this.subtitleDecoderProvider =
          DoubleCheck.provider(
              SubtitleDecoder_Factory.create(this.webvttDecoderProvider));

      // Takes the file loader and subtitle decoder above, plus the parent's analytics collector.
      this.subtitleCueDecoderProvider =
          DoubleCheck.provider(
              SubtitleCueDecoder_Factory.create(
                  (Provider) this.subtitleFileLoaderProvider,
                  (Provider) this.subtitleDecoderProvider,
                  this.component.analyticsCollectorProvider));

      // Also takes the file loader, together with the parent's scheduler, analytics collector and
      // thread checker.
      this.subtitleCueRendererProvider =
          DoubleCheck.provider(
              SubtitleCueRenderer_Factory.create(
                  this.component.apiSchedulerProvider,
                  (Provider) this.subtitleFileLoaderProvider,
                  this.component.analyticsCollectorProvider,
                  this.component.threadCheckerProvider));

      // Sits last in the subtitle chain because it takes the timeline, the cue decoder and the cue
      // renderer.
      this.subtitleSourceManagerProvider =
          DoubleCheck.provider(
              SubtitleSourceManager_Factory.create(
                  this.sourceIdProvider,
                  this.component.apiSchedulerProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.component.sourceProvider,
                  this.component.exoMediaSourceFactoryProvider,
                  this.component.contextHolderProvider,
                  this.component.analyticsCollectorProvider,
                  (Provider) this.subtitleTimelineProvider,
                  this.subtitleCueDecoderProvider,
                  this.subtitleCueRendererProvider,
                  this.component.threadCheckerProvider));

      // The dispatcher holders have no inputs and are memoized per source, so sources never share
      // them.
      this.thumbnailDispatcherHolderProvider =
          DoubleCheck.provider(
              ThumbnailEventDispatcherModule_ThumbnailEventDispatcherFactory.create());

      this.playerDispatcherHolderProvider =
          DoubleCheck.provider(
              PlayerEventDispatcherModule_PlayerEventDispatcherFactory.create());

      this.sourceDispatcherHolderProvider =
          DoubleCheck.provider(
              SourceEventDispatcherModule_SourceEventDispatcherFactory.create());

      // The combined scheduler takes all three dispatcher holders: thumbnail, player and source.
      this.metadataSchedulerProvider =
          DoubleCheck.provider(
              CombinedDispatcherModule_CombinedDispatcherFactory.create(
                  this.thumbnailDispatcherHolderProvider,
                  this.playerDispatcherHolderProvider,
                  (Provider) this.sourceDispatcherHolderProvider));

      // DashEventStreamMetadataTranslator is given only the source dispatcher holder (the third field).
      this.dashEventStreamMetadataTranslatorProvider =
          DoubleCheck.provider(
              DashEventStreamMetadataTranslator_Factory.create(
                  this.component.apiSchedulerProvider,
                  this.sourceIdProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.playerEventBusProvider,
                  this.component.exoMediaSourceFactoryProvider,
                  this.sourceDispatcherHolderProvider));

      // MetadataSource is given only the thumbnail dispatcher holder (the first field).
      this.metadataSourceProvider =
          DoubleCheck.provider(
              MetadataSource_Factory.create(
                  this.sourceIdProvider,
                  this.component.apiSchedulerProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.playerEventBusProvider,
                  this.component.exoMediaSourceFactoryProvider,
                  this.thumbnailDispatcherHolderProvider));

      // Takes the parent's thread checker.
      this.metadataParserProvider =
          DoubleCheck.provider(
              MetadataParser_Factory.create(this.component.threadCheckerProvider));

      // No inputs; one cache per source.
      this.metadataCacheProvider =
          DoubleCheck.provider(
              MetadataCache_Factory.create());

      // Combines the parser and the cache.
      this.metadataSelectorProvider =
          DoubleCheck.provider(
              MetadataSelector_Factory.create(
                  (Provider) this.metadataParserProvider, (Provider) this.metadataCacheProvider));

      // The pipeline is given only the player dispatcher holder (the second field), together with
      // the selector built from the parser and cache.
      this.metadataPipelineProvider =
          DoubleCheck.provider(
              MetadataPipeline_Factory.create(
                  this.sourceIdProvider,
                  this.component.apiSchedulerProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.playerEventBusProvider,
                  this.component.exoMediaSourceFactoryProvider,
                  this.playerDispatcherHolderProvider,
                  (Provider) this.metadataSelectorProvider,
                  this.component.analyticsCollectorProvider));

      // Built from the source id, the state holder and the parent's media factory.
      this.windowSourceListenerProvider =
          DoubleCheck.provider(
              WindowSourceListener_Factory.create(
                  this.sourceIdProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.component.exoMediaSourceFactoryProvider));

      // Per-source DRM session, separate from the parent's DrmSessionHolder.
      this.drmSessionProvider =
          DoubleCheck.provider(
              DrmSession_Factory.create(
                  this.sourceIdProvider,
                  this.component.apiSchedulerProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.playerEventBusProvider,
                  this.component.exoMediaSourceFactoryProvider));

      // Built from the parent's environment.
      this.loaderFactoryProvider =
          DoubleCheck.provider(
              LoaderFactory_Factory.create(this.component.playerEnvironmentProvider));

      // Combines this source's id, state holder and PlaybackState with the parent's default
      // latency controller, load control and media factory, plus the loader factory above.
      this.localBufferLevelProvider =
          DoubleCheck.provider(
              LocalBufferLevelProvider_Factory.create(
                  this.sourceIdProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.component.defaultLatencyControllerProvider,
                  (Provider) this.playbackStateProvider,
                  this.component.loadControlProvider,
                  this.loaderFactoryProvider,
                  this.component.exoMediaSourceFactoryProvider));

      // The gated provider wraps the local buffer-level provider with this source's state holder.
      // The bundle receives the gated one, not the local one.
      this.gatedBufferLevelProvider =
          DoubleCheck.provider(
              GatedBufferLevelProvider_Factory.create(
                  (Provider) this.sourceStateHolderProvider, (Provider) this.localBufferLevelProvider));

      // The bundle is the last per-source binding, because it captures almost every provider
      // above. It also takes the parent's cast playlist sync, which is shared across all sources.
      this.sourceBundleProvider =
          DoubleCheck.provider(
              SourceBundle_Factory.create(
                  this.component.exoMediaSourceFactoryProvider,
                  (Provider) this.sourceStateHolderProvider,
                  this.component.castPlaylistSyncProvider,
                  (Provider) this.playbackStateProvider,
                  (Provider) this.mediaSourceHolderProvider,
                  (Provider) this.subtitleSourceManagerProvider,
                  this.metadataSchedulerProvider,
                  this.dashEventStreamMetadataTranslatorProvider,
                  (Provider) this.metadataSourceProvider,
                  (Provider) this.metadataPipelineProvider,
                  this.windowSourceListenerProvider,
                  (Provider) this.drmSessionProvider,
                  this.loaderFactoryProvider,
                  (Provider) this.gatedBufferLevelProvider));
    }
  }

  /**
   * Builds a new component with fresh modules. Each create call yields an independent graph with
   * its own state store, emitter and PlayerImpl.
   */
  private static final class Factory implements AdsPlayerComponent.AdsPlayerComponentFactory {
    @Override
    public AdsPlayerComponent create(
        Context context, PlayerConfig playerConfig, SeekTimeConverter seekTimeConverter) {
      // Null arguments throw NullPointerException here, so the component is never constructed with
      // missing inputs.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(playerConfig);
      Preconditions.checkNotNull(seekTimeConverter);
      return new AdsPlayerComponentImpl(
          new PlayerModule(),
          new ApiProvidesModule(),
          new CastModule(),
          context,
          playerConfig,
          seekTimeConverter);
    }
  }
}
