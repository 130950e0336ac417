/*
 * Builds the player's object graph from Dagger providers and hands out the top-level player and
 * per-source session graphs. The builder checks its three arguments, creates fresh module
 * instances and constructs the component. The component's initialize step then assigns one
 * Provider field after another, so each later factory captures providers that already exist. Most
 * providers are wrapped in DoubleCheck, which gives one shared instance per component, created
 * lazily on the first get(); module-backed providers without that wrapper add no caching of their
 * own. A session component, made per source id and event dispatcher, builds its own per-source
 * providers and reads the player component's fields directly, so player-level cached instances are
 * shared by every session of that component.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.DefaultPlayer;
import com.bitmovin.player.DefaultPlayer_Factory;
import com.bitmovin.player.ads.AdEventService;
import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.buffer.LocalBufferController;
import com.bitmovin.player.buffer.LocalBufferController_Factory;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.buffer.PlayerBufferApi_Factory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApi_Factory;
import com.bitmovin.player.buffer.SourceBufferController;
import com.bitmovin.player.buffer.SourceBufferController_Factory;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.buffer.SufficientBufferChecker_Factory;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastService;
import com.bitmovin.player.casting.CastSourcesManager;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.injection.bindings.ApiProvidesModule;
import com.bitmovin.player.injection.bindings.AssetManagerFactory;
import com.bitmovin.player.injection.bindings.CastSessionModule;
import com.bitmovin.player.injection.bindings.CastingProvidesModule;
import com.bitmovin.player.injection.bindings.CombinedDispatcherFactory;
import com.bitmovin.player.injection.bindings.EventBusFactory;
import com.bitmovin.player.injection.bindings.HandlerFactory;
import com.bitmovin.player.injection.bindings.LifecycleModule;
import com.bitmovin.player.injection.bindings.LooperFactory;
import com.bitmovin.player.injection.bindings.MediaModule;
import com.bitmovin.player.injection.bindings.PlaybackControllerFactory;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.di.module.ProvideAdEventServiceFactory;
import com.bitmovin.player.di.module.ProvideAdPlayerFactory;
import com.bitmovin.player.di.module.ProvideAdVolumeSynchronizerFactory;
import com.bitmovin.player.di.module.ProvideCastPlaybackControllerFactory;
import com.bitmovin.player.di.module.ProvideCastPlayerFactory;
import com.bitmovin.player.di.module.ProvideCastSourcesManagerFactory;
import com.bitmovin.player.di.module.ProvideCastVolumeControllerFactory;
import com.bitmovin.player.di.module.ProvideHandlerMetadataSourceFactory;
import com.bitmovin.player.di.module.ProvideLatencyControllerFactory;
import com.bitmovin.player.di.module.ProvidePlaybackContextFactory;
import com.bitmovin.player.di.module.ProvidePlayerReducerFactory;
import com.bitmovin.player.di.module.ProvideSecondaryPlaybackServiceFactory;
import com.bitmovin.player.di.module.ProvideSeekTimeResolverFactory;
import com.bitmovin.player.di.module.ProvideSegmentMetadataSourceFactory;
import com.bitmovin.player.injection.bindings.ThumbnailEventDispatcherFactory;
import com.bitmovin.player.injection.bindings.VrModule;
import com.bitmovin.player.injection.bindings.WebvttModule;
import com.bitmovin.player.drm.DrmService;
import com.bitmovin.player.drm.DrmService_Factory;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.drm.DrmSessionHolder_Factory;
import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.EventEmitter;
import com.bitmovin.player.event.EventEmitter_Factory;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.feature.advertising.tag.AdLoader;
import com.bitmovin.player.feature.advertising.tag.AdLoader_Factory;
import com.bitmovin.player.feature.advertising.tag.AdTagService;
import com.bitmovin.player.feature.advertising.tag.AdTagService_Factory;
import com.bitmovin.player.feature.render.SubtitleRenderer;
import com.bitmovin.player.feature.render.SubtitleRenderer_Factory;
import com.bitmovin.player.feature.subtitle.SubtitleCueService;
import com.bitmovin.player.feature.subtitle.SubtitleCueService_Factory;
import com.bitmovin.player.feature.subtitle.parser.SubtitleParser;
import com.bitmovin.player.feature.subtitle.parser.SubtitleParser_Factory;
import com.bitmovin.player.feature.thumbnail.ThumbnailCache;
import com.bitmovin.player.feature.thumbnail.ThumbnailCache_Factory;
import com.bitmovin.player.feature.thumbnail.ThumbnailResourceLoader;
import com.bitmovin.player.feature.thumbnail.ThumbnailResourceLoader_Factory;
import com.bitmovin.player.feature.thumbnail.ThumbnailService;
import com.bitmovin.player.feature.thumbnail.ThumbnailService_Factory;
import com.bitmovin.player.feature.thumbnail.image.ImageThumbnailLoader;
import com.bitmovin.player.feature.thumbnail.image.ImageThumbnailLoader_Factory;
import com.bitmovin.player.feature.thumbnail.webvtt.WebvttThumbnailLoader;
import com.bitmovin.player.feature.thumbnail.webvtt.WebvttThumbnailLoader_Factory;
import com.bitmovin.player.feature.thumbnail.webvtt.WebvttThumbnailParser;
import com.bitmovin.player.feature.thumbnail.webvtt.WebvttThumbnailParser_Factory;
import com.bitmovin.player.media.PlayerLoadControl;
import com.bitmovin.player.media.PlayerLoadControl_Factory;
import com.bitmovin.player.media.PlayerMediaFactory;
import com.bitmovin.player.media.PlayerMediaFactory_Factory;
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter;
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter_Factory;
import com.bitmovin.player.media.cache.CacheProvider;
import com.bitmovin.player.media.cache.CacheProvider_Factory;
import com.bitmovin.player.media.cache.DownloadCache;
import com.bitmovin.player.media.cache.DownloadCache_Factory;
import com.bitmovin.player.media.mediasource.MediaLoaderFactory;
import com.bitmovin.player.media.mediasource.MediaLoaderFactory_Factory;
import com.bitmovin.player.media.mediasource.MediaSourceProvider;
import com.bitmovin.player.media.mediasource.MediaSourceProvider_Factory;
import com.bitmovin.player.media.mediasource.PlayerMediaSourceFactory;
import com.bitmovin.player.media.mediasource.PlayerMediaSourceFactory_Factory;
import com.bitmovin.player.media.mediasource.factory.MediaSourceFactoryProvider;
import com.bitmovin.player.media.mediasource.factory.MediaSourceFactoryProvider_Factory;
import com.bitmovin.player.media.trackselection.CodecSelectorFactory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.media.trackselection.PlayerTrackSelector_Factory;
import com.bitmovin.player.media.trackselection.codec.CodecSelector;
import com.bitmovin.player.metadata.MetadataEvent;
import com.bitmovin.player.metadata.MetadataHandler;
import com.bitmovin.player.metadata.MetadataHandler_Factory;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataService_Factory;
import com.bitmovin.player.metadata.MetadataTracker;
import com.bitmovin.player.metadata.MetadataTracker_Factory;
import com.bitmovin.player.metadata.segment.MetadataExtractor;
import com.bitmovin.player.metadata.segment.MetadataExtractor_Factory;
import com.bitmovin.player.metadata.segment.MetadataParser;
import com.bitmovin.player.metadata.segment.MetadataParser_Factory;
import com.bitmovin.player.metadata.segment.MetadataTagReader;
import com.bitmovin.player.metadata.segment.MetadataTagReader_Factory;
import com.bitmovin.player.metadata.segment.SegmentMetadataService;
import com.bitmovin.player.metadata.segment.SegmentMetadataService_Factory;
import com.bitmovin.player.network.NetworkService;
import com.bitmovin.player.network.NetworkService_Factory;
import com.bitmovin.player.observer.CueCache;
import com.bitmovin.player.observer.CueCache_Factory;
import com.bitmovin.player.observer.VrEventService;
import com.bitmovin.player.observer.VrEventService_Factory;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.LiveSeekController;
import com.bitmovin.player.playback.LiveTimeUtils;
import com.bitmovin.player.playback.PlaybackController;
import com.bitmovin.player.playback.PlaybackMonitor;
import com.bitmovin.player.playback.SourceBundleFactory;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlaybackSource;
import com.bitmovin.player.playback.PlaybackSource_Factory;
import com.bitmovin.player.playback.PlayerEnvironment;
import com.bitmovin.player.playback.PlayerEnvironment_Factory;
import com.bitmovin.player.playback.PlayerEventsFactory;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.PlayerFacade_Factory;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.playback.SourceManager;
import com.bitmovin.player.playback.SourceManager_Factory;
import com.bitmovin.player.playback.SourceProvider;
import com.bitmovin.player.playback.SourceProvider_Factory;
import com.bitmovin.player.playback.SourceService;
import com.bitmovin.player.playback.SourceService_Factory;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.VolumeSync_Factory;
import com.bitmovin.player.playback.context.PlaybackContext;
import com.bitmovin.player.latency.DefaultLatencyController;
import com.bitmovin.player.playback.latency.DefaultLatencyController_Factory;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.LiveLatencyProvider;
import com.bitmovin.player.playback.latency.LiveLatencyProvider_Factory;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.playback.latency.PlayheadModeProcessor_Factory;
import com.bitmovin.player.playback.latency.SourceLatencyService;
import com.bitmovin.player.playback.latency.SourceLatencyService_Factory;
import com.bitmovin.player.latency.TimelineSync;
import com.bitmovin.player.playback.latency.TimelineSync_Factory;
import com.bitmovin.player.latency.WindowSourceListener;
import com.bitmovin.player.playback.latency.WindowSourceListener_Factory;
import com.bitmovin.player.playback.latency.timer.LatencyTimer;
import com.bitmovin.player.playback.latency.timer.LatencyTimer_Factory;
import com.bitmovin.player.playback.latency.timer.TimerScheduler;
import com.bitmovin.player.playback.latency.timer.TimerScheduler_Factory;
import com.bitmovin.player.playback.seek.SeekTimeResolver;
import com.bitmovin.player.playback.state.PlaybackReducer;
import com.bitmovin.player.playback.state.PlaybackReducer_Factory;
import com.bitmovin.player.state.PlayerReducer;
import com.bitmovin.player.playback.state.PlayerState;
import com.bitmovin.player.playback.state.PlayerState_Factory;
import com.bitmovin.player.state.SourceReducer;
import com.bitmovin.player.playback.state.SourceReducer_Factory;
import com.bitmovin.player.playback.state.SourceStateHolder;
import com.bitmovin.player.playback.state.SourceStateHolder_Factory;
import com.bitmovin.player.playback.SourceStore;
import com.bitmovin.player.playback.state.SourceStore_Factory;
import com.bitmovin.player.tracking.TrackingService;
import com.bitmovin.player.tracking.TrackingService_Factory;
import com.bitmovin.player.util.ItemSource;
import com.bitmovin.player.util.LifecycleProvider;
import com.bitmovin.player.util.LifecycleProvider_Factory;
import com.bitmovin.player.util.MetadataScheduler;
import com.bitmovin.player.util.PlayerUtilities;
import com.bitmovin.player.util.PlayerUtilities_Factory;
import com.bitmovin.player.util.SharedTaskService;
import com.bitmovin.player.util.SharedTaskService_Factory;
import com.bitmovin.player.util.TimeProvider;
import com.bitmovin.player.util.TimeProvider_Factory;
import com.bitmovin.player.vr.DefaultVrApi;
import com.bitmovin.player.vr.DefaultVrApi_Factory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrController_Factory;
import com.bitmovin.player.vr.VrRendererHolder;
import com.bitmovin.player.vr.VrRendererHolder_Factory;
import com.bitmovin.player.vr.sensor.VrSensorProvider;
import com.bitmovin.player.vr.sensor.VrSensorProvider_Factory;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps every player-scoped Provider in a field so the nested session component can read them
 * through its playerComponent reference. The fields are set once, inside initialize, and are not
 * reassigned afterwards.
 */
public final class PlayerComponentImpl implements PlayerComponent {
  /**
   * Built from sourceProvider, and read only by the DefaultLatencyController factory.
   */
  private Provider<SufficientBufferChecker> sufficientBufferChecker;

  /**
   * One cached TimerScheduler, shared by the DefaultLatencyController and the LatencyTimer.
   */
  private Provider<TimerScheduler> timerProvider;

  /**
   * One cached PlayerUtilities, fed to TimelineSync, DefaultLatencyController and AdLoader.
   */
  private Provider<PlayerUtilities> utilProvider;

  private Provider<TimelineSync> timelineSync;

  private Provider<LiveLatencyProvider> liveLatencyProvider;

  /**
   * The most widely injected latency object: playback control, playback source, metadata,
   * subtitles, tracking, the facade and each session's SourceBufferController all receive this
   * same provider.
   */
  private Provider<DefaultLatencyController> defaultLatencyController;

  /**
   * A different provider from defaultLatencyController: it comes from the casting module without
   * DoubleCheck, and only PlaybackSource reads it.
   */
  private Provider<LatencyController> latencyController;

  /**
   * Produced by LiveTimeUtils.create, and consumed only by the factory that builds
   * playbackController.
   */
  private Provider<LiveSeekController> liveSeekController;

  /**
   * Assigned inline while playbackServiceProvider is being built; that expression is its only
   * consumer.
   */
  private Provider<PlaybackController> playbackController;

  /**
   * Wraps playbackController together with defaultLatencyController. PlaybackSource, CueCache and
   * PlayerFacade all read this provider.
   */
  private Provider<PlaybackService> playbackServiceProvider;

  /**
   * A module provider with no DoubleCheck. The same object is also handed on under its concrete
   * factory type to PlaybackSource.
   */
  private Provider<PlaybackService> secondaryPlaybackService;

  private Provider<PlaybackSource> playbackSourceProvider;

  private Provider<PlayheadModeProcessor> playheadModeProcessor;

  private Provider<MetadataService> metadataProvider;

  private Provider<LocalBufferController> localBufferController;

  private Provider<SubtitleParser> subtitleParserProvider;

  private Provider<SubtitleCueService> subtitleCueProvider;

  private Provider<SubtitleRenderer> subtitleRendererProvider;

  private Provider<SharedTaskService> sharedTaskProvider;

  private Provider<AdTagService> adTagProvider;

  /**
   * This field and the two ad fields below come from ApiProvidesModule without DoubleCheck, so
   * every get() goes back to the module factory.
   */
  private Provider<AdPlayer> adPlayer;

  private Provider<AdVolumeSynchronizer> adVolumeSynchronizer;

  private Provider<AdLoader> adLoaderProvider;

  private Provider<TrackingService> trackingProvider;

  private Provider<VrSensorProvider> vrProvider;

  /**
   * Cached renderer from VrModule, reached only through vrRendererHolder.
   */
  private Provider<VrRenderer> vrRenderer;

  /**
   * The same holder instance goes to DefaultVrApi and to VrController.
   */
  private Provider<VrRendererHolder> vrRendererHolder;

  private Provider<PlayerConfig> playerConfigProvider;

  private Provider<DefaultVrApi> vrApi;

  /**
   * Returns the exact Context passed to the builder.
   */
  private Provider<Context> contextProvider;

  private Provider<VrController> vrController;

  /**
   * Derived from the context by PlayerModule. The main Handler is built on top of it.
   */
  private Provider<Looper> looperProvider;

  private Provider<CueCache> cueCacheProvider;

  /**
   * Handler on that looper. It is shared by EventEmitter, the media factory, the subtitle parser,
   * the ad tag service, the media source factory and DefaultPlayer.
   */
  private Provider<Handler> mainHandlerProvider;

  /**
   * Assigned inline while mediaSourceFactoryProvider is being built. The same cached timer also
   * reaches PlayerFacade.
   */
  private Provider<LatencyTimer> latencyTimerProvider;

  /**
   * Player-wide emitter. Each session's event bus combines it with that session's own dispatcher.
   */
  private Provider<EventEmitter> eventEmitterProvider;

  private Provider<MediaSourceFactoryProvider> mediaSourceFactoryProvider;

  /**
   * Has no inputs; it feeds PlaybackReducer.
   */
  private Provider<PlayerState> playerStateProvider;

  private Provider<DrmSessionHolder> drmSessionHolder;

  /**
   * The only reducer derived from PlayerConfig.
   */
  private Provider<PlayerReducer> playerReducer;

  private Provider<PlayerMediaSourceFactory> playerMediaSourceFactory;

  private Provider<SourceReducer> sourceReducer;

  private Provider<PlayerFacade> playerFacade;

  /**
   * Central reducer combining player state, player reducer and source reducer. Most player
   * services read it, and each session's SourceStateHolder is tied to it.
   */
  private Provider<PlaybackReducer> playbackReducer;

  private Provider<VrEventService> vrEventProvider;

  private Provider<SourceManager> sourceManager;

  private Provider<PlayerBufferApi> playerBufferApi;

  /**
   * Depends on both playbackReducer and sourceManager, so it must be assigned after both.
   */
  private Provider<SourceProvider> sourceProvider;

  private Provider<AdEventService> adEventsProvider;

  /**
   * Derived from context and config; one cached instance is read by most services.
   */
  private Provider<PlayerEnvironment> playerEnvironment;

  private Provider<CastService> castingProvider;

  private Provider<NetworkService> networkProvider;

  private Provider<CastPlayerFacade> castPlayer;

  /**
   * From CastSessionModule without DoubleCheck; only DefaultPlayer reads it.
   */
  private Provider<PlaybackContext> playbackContextProvider;

  private Provider<CastPlaybackController> castPlaybackController;

  /**
   * Filled through a raw cast from the builder's converter instance; only the DefaultPlayer
   * factory reads it.
   */
  private Provider<SeekTimeResolver> seekTimeConverterProvider;

  /**
   * Root of the graph; getPlayer reads it.
   */
  private Provider<DefaultPlayer> playerProvider;

  private Provider<TimeProvider> timeProvider;

  /**
   * Assigned after the player; only session PlaybackMonitors read it.
   */
  private Provider<CastSourcesManager> castSourcesManager;

  /**
   * Assigned inline while playerTrackSelector is being built. The same cached selector later goes
   * to SubtitleParser and AdTagService.
   */
  private Provider<CodecSelector> codecSelectorProvider;

  /**
   * Read only by each session's ThumbnailResourceLoader.
   */
  private Provider<AssetManager> assetManager;

  private Provider<PlayerTrackSelector> playerTrackSelector;

  /**
   * Read only by sessions: image thumbnails, the thumbnail service and the metadata parser.
   */
  private Provider<LifecycleProvider> lifecycleProvider;

  /**
   * One load control shared by the media factory, LocalBufferController and every session's
   * SourceBufferController.
   */
  private Provider<PlayerLoadControl> loadControl;

  /**
   * Only input to CacheProvider; assigned inline there.
   */
  private Provider<DownloadCache> downloadProvider;

  private Provider<CacheProvider> cacheProvider;

  /**
   * Shared by the media factory and PlayerFacade.
   */
  private Provider<PlayerBandwidthMeter> bandwidthMeter;

  /**
   * The most shared media object: nearly every player service and every session service receives
   * this provider.
   */
  private Provider<PlayerMediaFactory> mediaFactoryProvider;

  private Provider<VolumeSync> volumeSync;

  private Provider<CastVolumeController> castVolumeController;

  /**
   * Refers to this component; it is handed to each SessionComponentFactoryImpl.
   */
  private final PlayerComponentImpl self = this;

  /**
   * Because playerProvider is DoubleCheck-wrapped, every call returns the same DefaultPlayer. The
   * first call constructs it, along with whatever its factory requests.
   */
  @Override
  public Player getPlayer() {
    return playerProvider.get();
  }

  /**
   * Private, so it is reached only through PlayerComponentFactoryImpl.create, which has already
   * rejected null arguments. All wiring happens in initialize.
   */
  private PlayerComponentImpl(
      PlayerModule playerModuleParam, CastSessionModule castSessionModuleParam,
      MediaModule mediaModuleParam, ApiProvidesModule apiProvidesModuleParam,
      CastingProvidesModule castingProvidesModuleParam, Context contextParam,
      PlayerConfig playerConfigParam, SeekTimeConverter seekTimeConverterParam) {

    initialize(playerModuleParam, castSessionModuleParam, mediaModuleParam, apiProvidesModuleParam, castingProvidesModuleParam, contextParam, playerConfigParam, seekTimeConverterParam);
  }

  // Wires up all player-scoped providers; raw Provider values are passed where the factories expect them untyped.
  private void initialize(PlayerModule playerModuleParam,
      final CastSessionModule castSessionModuleParam, final MediaModule mediaModuleParam,
      final ApiProvidesModule apiProvidesModuleParam,
      final CastingProvidesModule castingProvidesModuleParam, final Context contextParam,
      final PlayerConfig playerConfigParam, final SeekTimeConverter seekTimeConverterParam) {
    // InstanceFactory providers hand back exactly the object passed in, so every get() yields the
    // caller's own config and Context.
    this.playerConfigProvider = InstanceFactory.create(playerConfigParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // The order looper, then handler, then emitter is required: each factory captures the field's
    // current value when create runs, and a field still null at that point would be captured as
    // null.
    this.looperProvider = DoubleCheck.provider(LooperFactory.create(playerModuleParam, contextProvider));
    this.mainHandlerProvider = DoubleCheck.provider(HandlerFactory.create(playerModuleParam, looperProvider));
    this.eventEmitterProvider = DoubleCheck.provider(EventEmitter_Factory.create(mainHandlerProvider));
    // PlaybackReducer needs this state, the config-derived PlayerReducer and the SourceReducer, so
    // all three are assigned before it.
    this.playerStateProvider = DoubleCheck.provider(PlayerState_Factory.create());
    this.playerReducer = DoubleCheck.provider(ProvidePlayerReducerFactory.create(playerConfigProvider));
    // The chained assignment sets the typed field and keeps a raw-typed alias for untyped factory
    // parameters. Both names refer to the same DoubleCheck instance.
    Provider rawSourceReducer = sourceReducer = DoubleCheck.provider(SourceReducer_Factory.create());
    Provider rawPlaybackReducer = playbackReducer = DoubleCheck.provider(PlaybackReducer_Factory.create((Provider) playerStateProvider, playerReducer, rawSourceReducer));
    // SourceManager needs the emitter and the reducer; SourceProvider on the next line needs both
    // the reducer and SourceManager, which fixes the order of these three.
    Provider rawSourceManager = sourceManager = DoubleCheck.provider(SourceManager_Factory.create((Provider) eventEmitterProvider, rawPlaybackReducer));
    this.sourceProvider = DoubleCheck.provider(SourceProvider_Factory.create((Provider) playbackReducer, rawSourceManager));
    this.playerEnvironment = DoubleCheck.provider(PlayerEnvironment_Factory.create(contextProvider, playerConfigProvider));
    this.networkProvider = DoubleCheck.provider(NetworkService_Factory.create(contextProvider, (Provider) eventEmitterProvider));
    // No DoubleCheck here, so each get() goes back to the CastSessionModule factory; this
    // component adds no caching. The other cast and ad module providers below follow the same
    // pattern.
    this.playbackContextProvider = ProvidePlaybackContextFactory.create(castSessionModuleParam);
    // The converter given to the builder, as given.
    this.seekTimeConverterProvider = (Provider) InstanceFactory.create(seekTimeConverterParam);
    // One cached clock, shared by volume sync, timeline sync, playback, metadata, thumbnails and
    // sessions.
    this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
    this.playerTrackSelector = DoubleCheck.provider(PlayerTrackSelector_Factory.create(codecSelectorProvider = DoubleCheck.provider(CodecSelectorFactory.create())));
    this.loadControl = DoubleCheck.provider(PlayerLoadControl_Factory.create());
    // DownloadCache is created and stored inside this expression, so the field and CacheProvider
    // hold the same cached provider.
    this.cacheProvider = DoubleCheck.provider(CacheProvider_Factory.create(downloadProvider = DoubleCheck.provider(DownloadCache_Factory.create())));
    Provider rawBandwidthMeter = bandwidthMeter = DoubleCheck.provider(PlayerBandwidthMeter_Factory.create());
    // The media factory takes eight providers, including the reducer, track selector, load
    // control, cache, bandwidth meter and environment. Every later factory that receives
    // mediaFactoryProvider gets this one cached instance, so it must be assigned before them.
    Provider rawMediaFactory = mediaFactoryProvider = DoubleCheck.provider(PlayerMediaFactory_Factory.create(contextProvider, mainHandlerProvider, (Provider) playbackReducer, playerTrackSelector, loadControl, cacheProvider,
        rawBandwidthMeter, (Provider) playerEnvironment));
    this.volumeSync = DoubleCheck.provider(VolumeSync_Factory.create((Provider) timeProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider, rawMediaFactory));
    // Uncached module provider, read only by DefaultPlayer.
    this.castVolumeController = ProvideCastVolumeControllerFactory.create(castingProvidesModuleParam);
    // Needs sourceProvider, which was assigned above.
    this.sufficientBufferChecker = DoubleCheck.provider(SufficientBufferChecker_Factory.create((Provider) sourceProvider));
    this.timerProvider = DoubleCheck.provider(TimerScheduler_Factory.create());
    Provider rawUtilities = utilProvider = DoubleCheck.provider(PlayerUtilities_Factory.create());
    this.timelineSync = DoubleCheck.provider(TimelineSync_Factory.create((Provider) playbackReducer, (Provider) mediaFactoryProvider, rawUtilities, (Provider) timeProvider));
    // LiveLatencyProvider comes before DefaultLatencyController, which takes it as its last
    // argument; LiveTimeUtils then takes both of them.
    Provider rawLiveLatencyProvider = liveLatencyProvider = DoubleCheck.provider(LiveLatencyProvider_Factory.create((Provider) playbackReducer, (Provider) sourceProvider,
        (Provider) mediaFactoryProvider));
    // Gathers ten providers. The buffer checker, timer, utilities, timeline sync and live latency
    // provider must all be assigned above this line.
    this.defaultLatencyController = DoubleCheck.provider(DefaultLatencyController_Factory.create((Provider) playbackReducer, (Provider) eventEmitterProvider, (Provider) sourceProvider,
        (Provider) playerEnvironment, sufficientBufferChecker, (Provider) mediaFactoryProvider, timerProvider, (Provider) utilProvider, (Provider) timelineSync, rawLiveLatencyProvider));
    // A separate module-backed LatencyController, not the DefaultLatencyController built above.
    this.latencyController = ProvideLatencyControllerFactory.create(castingProvidesModuleParam);
    Provider rawLiveSeekController = liveSeekController = DoubleCheck.provider(LiveTimeUtils.create((Provider) playbackReducer, (Provider) sourceProvider, (Provider) defaultLatencyController, (Provider) liveLatencyProvider));
    // playbackController is built inline through PlayerEventsFactory with ten inputs, then
    // PlaybackControllerFactory wraps it with defaultLatencyController. Both results are cached
    // separately.
    this.playbackServiceProvider = DoubleCheck.provider(PlaybackControllerFactory.create(playbackController = DoubleCheck.provider(PlayerEventsFactory.create((Provider) timeProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider,
        (Provider) playerEnvironment, (Provider) networkProvider, (Provider) defaultLatencyController, (Provider) mediaFactoryProvider, (Provider) sourceProvider, (Provider) liveLatencyProvider, rawLiveSeekController)),
        (Provider) defaultLatencyController));
    // The field keeps the provider; the local keeps the same object typed as its factory class,
    // which is the form PlaybackSource_Factory receives below.
    ProvideSecondaryPlaybackServiceFactory secondaryPlaybackServiceFactory = (ProvideSecondaryPlaybackServiceFactory) (secondaryPlaybackService = ProvideSecondaryPlaybackServiceFactory.create(castingProvidesModuleParam));
    // PlaybackSource receives both latency providers and both playback services, the primary one
    // cached and the secondary one uncached.
    this.playbackSourceProvider = DoubleCheck.provider(PlaybackSource_Factory.create((Provider) timeProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider,
        (Provider) defaultLatencyController, latencyController, playbackServiceProvider, secondaryPlaybackServiceFactory));
    this.playheadModeProcessor = DoubleCheck.provider(PlayheadModeProcessor_Factory.create((Provider) timeProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider,
        (Provider) sourceProvider, (Provider) mediaFactoryProvider));
    this.metadataProvider = DoubleCheck.provider(MetadataService_Factory.create((Provider) timeProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider,
        (Provider) sourceProvider, (Provider) mediaFactoryProvider, (Provider) defaultLatencyController));
    // Shares the load control that the media factory received.
    this.localBufferController = DoubleCheck.provider(LocalBufferController_Factory.create((Provider) eventEmitterProvider, (Provider) playerEnvironment, loadControl));
    // Subtitle order is fixed by dependencies: parser first, then the cue service taking the
    // parser, then the renderer taking the cue service.
    Provider rawSubtitleParser = subtitleParserProvider = DoubleCheck.provider(SubtitleParser_Factory.create((Provider) eventEmitterProvider, (Provider) sourceProvider,
        (Provider) networkProvider, (Provider) playerEnvironment, (Provider) mediaFactoryProvider, playerTrackSelector, (Provider) codecSelectorProvider, mainHandlerProvider));
    Provider rawSubtitleCueService = subtitleCueProvider = DoubleCheck.provider(SubtitleCueService_Factory.create((Provider) eventEmitterProvider, (Provider) sourceProvider,
        (Provider) networkProvider, (Provider) playerEnvironment, (Provider) defaultLatencyController, rawSubtitleParser, (Provider) mediaFactoryProvider, playerTrackSelector));
    this.subtitleRendererProvider = DoubleCheck.provider(SubtitleRenderer_Factory.create((Provider) eventEmitterProvider, (Provider) sourceProvider, (Provider) playerEnvironment,
        (Provider) defaultLatencyController, rawSubtitleCueService, (Provider) mediaFactoryProvider, playerTrackSelector));
    // Built from the context. The same cached instance serves the ad tag service here and every
    // session's ThumbnailService.
    Provider rawSharedTaskService = sharedTaskProvider = DoubleCheck.provider(SharedTaskService_Factory.create(contextProvider));
    this.adTagProvider = DoubleCheck.provider(AdTagService_Factory.create((Provider) eventEmitterProvider, rawSharedTaskService, (Provider) sourceProvider,
        (Provider) networkProvider, (Provider) playerEnvironment, (Provider) mediaFactoryProvider, playerTrackSelector, (Provider) codecSelectorProvider, mainHandlerProvider));
    // Ad player and volume synchronizer come from ApiProvidesModule without DoubleCheck.
    this.adPlayer = ProvideAdPlayerFactory.create(apiProvidesModuleParam);
    this.adVolumeSynchronizer = ProvideAdVolumeSynchronizerFactory.create(apiProvidesModuleParam);
    this.adLoaderProvider = DoubleCheck.provider(AdLoader_Factory.create((Provider) mediaFactoryProvider, (Provider) eventEmitterProvider, (Provider) utilProvider));
    this.trackingProvider = DoubleCheck.provider(TrackingService_Factory.create((Provider) defaultLatencyController));
    this.vrProvider = DoubleCheck.provider(VrSensorProvider_Factory.create(contextProvider, (Provider) eventEmitterProvider));
    // The VrModule renderer is cached, then wrapped by a cached holder, and both are stored
    // inline.
    Provider rawVrRendererHolder = vrRendererHolder = DoubleCheck.provider(VrRendererHolder_Factory.create(vrRenderer = DoubleCheck.provider(VrModule.create())));
    Provider rawVrApi = vrApi = DoubleCheck.provider(DefaultVrApi_Factory.create((Provider) eventEmitterProvider, (Provider) vrProvider,
        rawVrRendererHolder));
    // VrController receives the holder directly and also through DefaultVrApi, and both paths
    // resolve to the same cached holder.
    this.vrController = DoubleCheck.provider(VrController_Factory.create((Provider) eventEmitterProvider, (Provider) sourceProvider, (Provider) vrProvider, rawVrApi,
        vrRendererHolder));
    // Reads the playback service built above, so it must come after it.
    this.cueCacheProvider = DoubleCheck.provider(CueCache_Factory.create((Provider) sourceProvider, playbackServiceProvider));
    // LatencyTimer is created inline from the emitter, environment and timer scheduler, then fed
    // to MediaSourceFactoryProvider.
    this.mediaSourceFactoryProvider = DoubleCheck.provider(MediaSourceFactoryProvider_Factory.create(latencyTimerProvider = DoubleCheck.provider(LatencyTimer_Factory.create((Provider) eventEmitterProvider,
        (Provider) playerEnvironment, timerProvider))));
    // One DrmSessionHolder, shared by PlayerMediaSourceFactory and PlayerFacade.
    Provider rawDrmSessionHolder = drmSessionHolder = DoubleCheck.provider(DrmSessionHolder_Factory.create());
    Provider rawMediaSourceFactory;
    this.playerMediaSourceFactory = rawMediaSourceFactory = DoubleCheck.provider(PlayerMediaSourceFactory_Factory.create(contextProvider, (Provider) playerEnvironment, (Provider) networkProvider,
        (Provider) mediaSourceFactoryProvider, rawDrmSessionHolder, mainHandlerProvider));
    // PlayerFacade takes 26 providers, covering subtitles, ads, VR, cue cache, DRM, bandwidth and
    // the latency timer. That is why it sits after all of those blocks.
    this.playerFacade = DoubleCheck.provider(PlayerFacade_Factory.create(contextProvider, (Provider) playbackReducer, (Provider) eventEmitterProvider, (Provider) playerEnvironment, (Provider) networkProvider,
        (Provider) defaultLatencyController, (Provider) liveLatencyProvider, playbackServiceProvider, (Provider) localBufferController, (Provider) subtitleRendererProvider, (Provider) subtitleCueProvider, (Provider) adTagProvider, (Provider) subtitleParserProvider, adPlayer,
        adVolumeSynchronizer, (Provider) adLoaderProvider, (Provider) trackingProvider, (Provider) vrController, (Provider) vrApi, (Provider) cueCacheProvider, playerTrackSelector, bandwidthMeter, rawMediaSourceFactory, drmSessionHolder,
        (Provider) mediaFactoryProvider, (Provider) latencyTimerProvider));
    this.vrEventProvider = DoubleCheck.provider(VrEventService_Factory.create((Provider) playbackReducer, (Provider) mediaFactoryProvider, (Provider) eventEmitterProvider,
        (Provider) sourceProvider));
    // PlayerBufferApi reads the same LocalBufferController that the facade and DefaultPlayer
    // receive.
    this.playerBufferApi = DoubleCheck.provider(PlayerBufferApi_Factory.create((Provider) playbackReducer, (Provider) sourceProvider, (Provider) localBufferController));
    this.adEventsProvider = ProvideAdEventServiceFactory.create(apiProvidesModuleParam);
    // LifecycleModule builds the CastService provider from the casting module, without caching.
    this.castingProvider = LifecycleModule.create(castingProvidesModuleParam);
    this.castPlayer = ProvideCastPlayerFactory.create(castingProvidesModuleParam);
    ProvideCastPlaybackControllerFactory castPlaybackControllerFactory;
    // Kept under its concrete factory type, which is how DefaultPlayer_Factory receives it.
    this.castPlaybackController = castPlaybackControllerFactory = ProvideCastPlaybackControllerFactory.create(castingProvidesModuleParam);
    // Builds the root player from most top-level providers, including the facade, source manager,
    // metadata, VR events and buffer API. DoubleCheck makes getPlayer return one instance.
    this.playerProvider = DoubleCheck.provider(DefaultPlayer_Factory.create(playerConfigProvider, mainHandlerProvider, (Provider) eventEmitterProvider, (Provider) playbackReducer, (Provider) sourceProvider,
        (Provider) playerEnvironment, (Provider) networkProvider, playbackContextProvider, seekTimeConverterProvider, volumeSync, castVolumeController, (Provider) sourceManager, playbackSourceProvider, playheadModeProcessor, (Provider) metadataProvider, playerFacade,
        (Provider) vrEventProvider, (Provider) localBufferController, (Provider) playerBufferApi, adEventsProvider, castingProvider, castPlayer, castPlaybackControllerFactory));
    // These three are assigned after the player because nothing in the player graph reads them.
    // Sessions do read them, and a session can only be created after construction finishes.
    this.castSourcesManager = ProvideCastSourcesManagerFactory.create(castingProvidesModuleParam);
    this.assetManager = DoubleCheck.provider(AssetManagerFactory.create(playerModuleParam, contextProvider));
    this.lifecycleProvider = DoubleCheck.provider(LifecycleProvider_Factory.create());
  }

  /**
   * Returns a new factory on every call; the factory holds no state.
   */
  public static PlayerComponent.PlayerComponentFactory builder() {
    return new PlayerComponentFactoryImpl();
  }

  /**
   * Each call returns a new factory bound to this component. Every session it creates shares this
   * component's cached player-level providers.
   */
  @Override
  public PlayerSubcomponent.PlayerSubcomponentFactory subcomponentFactory() {
    return new SessionComponentFactoryImpl(self);
  }

  /**
   * Per-source graph. Its DoubleCheck providers cache per session, so two sessions get separate
   * stores, thumbnail caches and metadata sources, while both read the same player-level fields
   * through playerComponent.
   */
  private static final class SessionComponentImpl implements PlayerSubcomponent {
    private Provider<SegmentMetadataService> segmentMetadataService;

    private Provider<WindowSourceListener> windowSourceListener;

    private Provider<DrmService> drmService;

    private Provider<MediaLoaderFactory> loaderFactory;

    private Provider<SourceBufferController> sourceBufferController;

    private Provider<SourceBufferApi> sourceBufferApi;

    private Provider<PlaybackMonitor> playbackMonitor;

    /**
     * Holds the source id exactly as given. Most session services receive it as their key.
     */
    private Provider<String> sourceIdProvider;

    private Provider<SourceStore> sourceStore;

    private Provider<SourceStateHolder> sourceStateHolder;

    private Provider<EventDispatcher> eventDispatcherProvider;

    /**
     * Combines this session's dispatcher with the player-wide emitter.
     */
    private Provider<PlayerEventBus> eventBusProvider;

    private Provider<SourceLatencyService> sourceLatencyService;

    private Provider<SourceService> sourceService;

    private Provider<MediaSourceProvider> mediaSourceProvider;

    private Provider<ThumbnailCache> thumbnailCache;

    private Provider<ThumbnailResourceLoader> thumbnailResourceLoader;

    private Provider<WebvttDecoder> webvttDecoder;

    private Provider<WebvttThumbnailParser> webvttThumbnailParser;

    private Provider<WebvttThumbnailLoader> webvttThumbnailLoader;

    private Provider<ImageThumbnailLoader> imageThumbnailLoader;

    private Provider<ThumbnailService> thumbnailService;

    /**
     * This source and the next two are each cached per session, so the metadata scheduler and the
     * service that takes each one hold the same object.
     */
    private Provider<ItemSource<MetadataEvent>> trackerMetadataSource;

    private Provider<ItemSource<MetadataEvent>> segmentMetadataSource;

    private Provider<ItemSource<MetadataEvent>> handlerMetadataSource;

    private Provider<MetadataScheduler<MetadataEvent>> metadataSchedulerProvider;

    private Provider<MetadataHandler> metadataHandler;

    private Provider<MetadataTracker> metadataTracker;

    private Provider<MetadataParser> metadataParser;

    private Provider<MetadataTagReader> metadataTagReader;

    private Provider<MetadataExtractor> metadataExtractor;

    private final SessionComponentImpl self = this;

    /**
     * The parent component; its fields are read directly and must be fully initialized.
     */
    private final PlayerComponentImpl playerComponent;

    /**
     * Needs playerComponent to be set before it runs, because every factory here reads the
     * parent's fields; the constructor keeps that order.
     */
    private void initialize(final String sourceIdParam,
        final EventDispatcher eventDispatcherParam) {
      // sourceIdProvider is assigned inline. The store is keyed by it, and SourceStateHolder then
      // ties the player's shared playbackReducer to this session's store.
      this.sourceStore = DoubleCheck.provider(SourceStore_Factory.create(sourceIdProvider = InstanceFactory.create(sourceIdParam)));
      this.sourceStateHolder = DoubleCheck.provider(SourceStateHolder_Factory.create(playerComponent.playbackReducer, sourceStore));
      // eventDispatcherProvider is assigned inline, so the bus and the field share one
      // InstanceFactory.
      Provider rawEventBus = eventBusProvider = DoubleCheck.provider(EventBusFactory.create(eventDispatcherProvider = InstanceFactory.create(eventDispatcherParam), playerComponent.eventEmitterProvider));
      this.sourceLatencyService = DoubleCheck.provider(SourceLatencyService_Factory.create(sourceIdProvider, rawEventBus, playerComponent.mediaFactoryProvider));
      // Reads both this session's state holder and the player's sourceProvider.
      this.sourceService = DoubleCheck.provider(SourceService_Factory.create(sourceIdProvider, eventBusProvider, (Provider) sourceStateHolder, playerComponent.sourceProvider));
      this.mediaSourceProvider = DoubleCheck.provider(MediaSourceProvider_Factory.create(sourceIdProvider, playerComponent.timeProvider, (Provider) sourceService, playerComponent.mediaFactoryProvider));
      // A fresh cache for each session; thumbnails are not shared across sources.
      this.thumbnailCache = DoubleCheck.provider(ThumbnailCache_Factory.create());
      this.thumbnailResourceLoader = DoubleCheck.provider(ThumbnailResourceLoader_Factory.create(playerComponent.assetManager, playerComponent.timeProvider));
      // The WebvttDecoder from WebvttModule is cached per session and stored inline; the thumbnail
      // parser takes it.
      Provider rawWebvttThumbnailParser = webvttThumbnailParser = DoubleCheck.provider(WebvttThumbnailParser_Factory.create(webvttDecoder = DoubleCheck.provider(WebvttModule.create())));
      this.webvttThumbnailLoader = DoubleCheck.provider(WebvttThumbnailLoader_Factory.create((Provider) thumbnailResourceLoader, rawWebvttThumbnailParser, playerComponent.networkProvider));
      this.imageThumbnailLoader = DoubleCheck.provider(ImageThumbnailLoader_Factory.create(playerComponent.timeProvider, (Provider) thumbnailResourceLoader, playerComponent.networkProvider, playerComponent.lifecycleProvider));
      // Gathers the cache, both thumbnail loaders, the shared task service and the lifecycle
      // provider. Both loaders must therefore be assigned above.
      this.thumbnailService = DoubleCheck.provider(ThumbnailService_Factory.create(sourceIdProvider, playerComponent.timeProvider, (Provider) sourceStateHolder, playerComponent.sourceProvider, playerComponent.mediaFactoryProvider,
          playerComponent.sharedTaskProvider, playerComponent.networkProvider, (Provider) thumbnailCache, webvttThumbnailLoader, imageThumbnailLoader, playerComponent.lifecycleProvider));
      this.trackerMetadataSource = DoubleCheck.provider(ThumbnailEventDispatcherFactory.create());
      this.segmentMetadataSource = DoubleCheck.provider(ProvideSegmentMetadataSourceFactory.create());
      Provider rawHandlerMetadataSource = handlerMetadataSource = DoubleCheck.provider(ProvideHandlerMetadataSourceFactory.create());
      // Combines the three sources. The same cached instances then go to MetadataHandler,
      // MetadataTracker and SegmentMetadataService respectively.
      this.metadataSchedulerProvider = DoubleCheck.provider(CombinedDispatcherFactory.create(trackerMetadataSource, segmentMetadataSource, rawHandlerMetadataSource));
      this.metadataHandler = DoubleCheck.provider(MetadataHandler_Factory.create(playerComponent.timeProvider, sourceIdProvider, (Provider) sourceStateHolder, eventBusProvider, playerComponent.mediaFactoryProvider, handlerMetadataSource));
      this.metadataTracker = DoubleCheck.provider(MetadataTracker_Factory.create(sourceIdProvider, playerComponent.timeProvider, (Provider) sourceStateHolder, eventBusProvider, playerComponent.mediaFactoryProvider, trackerMetadataSource));
      // Parser and tag reader feed the extractor, which SegmentMetadataService takes below, so
      // these three must come first.
      this.metadataParser = DoubleCheck.provider(MetadataParser_Factory.create(playerComponent.lifecycleProvider));
      Provider rawMetadataTagReader = metadataTagReader = DoubleCheck.provider(MetadataTagReader_Factory.create());
      this.metadataExtractor = DoubleCheck.provider(MetadataExtractor_Factory.create((Provider) metadataParser, rawMetadataTagReader));
      this.segmentMetadataService = DoubleCheck.provider(SegmentMetadataService_Factory.create(sourceIdProvider, playerComponent.timeProvider, (Provider) sourceStateHolder, eventBusProvider, playerComponent.mediaFactoryProvider, segmentMetadataSource,
          (Provider) metadataExtractor, playerComponent.networkProvider));
      this.windowSourceListener = DoubleCheck.provider(WindowSourceListener_Factory.create(sourceIdProvider, (Provider) sourceStateHolder, playerComponent.mediaFactoryProvider));
      this.drmService = DoubleCheck.provider(DrmService_Factory.create(sourceIdProvider, playerComponent.timeProvider, (Provider) sourceStateHolder, eventBusProvider, playerComponent.mediaFactoryProvider));
      // A single loader factory per session, shared by SourceBufferController and PlaybackMonitor.
      this.loaderFactory = DoubleCheck.provider(MediaLoaderFactory_Factory.create(playerComponent.playerEnvironment));
      // Combines the player's DefaultLatencyController with this session's SourceLatencyService
      // and the shared load control.
      Provider rawSourceBufferController = sourceBufferController = DoubleCheck.provider(SourceBufferController_Factory.create(sourceIdProvider, (Provider) sourceStateHolder, playerComponent.defaultLatencyController,
          (Provider) sourceLatencyService, playerComponent.loadControl, loaderFactory, playerComponent.mediaFactoryProvider));
      this.sourceBufferApi = DoubleCheck.provider(SourceBufferApi_Factory.create((Provider) sourceStateHolder, rawSourceBufferController));
      // Assembled last from 14 providers through SourceBundleFactory; each of them must already be
      // assigned.
      this.playbackMonitor = DoubleCheck.provider(SourceBundleFactory.create(playerComponent.mediaFactoryProvider, (Provider) sourceStateHolder, playerComponent.castSourcesManager, (Provider) sourceLatencyService, (Provider) mediaSourceProvider, (Provider) thumbnailService,
          metadataSchedulerProvider, metadataHandler, (Provider) metadataTracker, (Provider) segmentMetadataService, windowSourceListener, (Provider) drmService, loaderFactory, (Provider) sourceBufferApi));
    }

    /**
     * Sets playerComponent before initialize, which reads it.
     */
    private SessionComponentImpl(PlayerComponentImpl playerComponentParam, String sourceIdParam,
        EventDispatcher eventDispatcherParam) {
      playerComponent = playerComponentParam;
      initialize(sourceIdParam, eventDispatcherParam);
    }

    /**
     * Returns the same monitor for each call on this session; the first call builds it and
     * whatever its factory requests.
     */
    @Override
    public PlaybackMonitor getPlaybackMonitor() {
      return playbackMonitor.get();
    }
  }

  /**
   * Binds sessions to one parent component.
   */
  private static final class SessionComponentFactoryImpl implements PlayerSubcomponent.PlayerSubcomponentFactory {
    private final PlayerComponentImpl playerComponent;

    @Override
    public PlayerSubcomponent create(String sourceIdParam, EventDispatcher eventDispatcherParam) {
      Preconditions.checkNotNull(sourceIdParam);
      Preconditions.checkNotNull(eventDispatcherParam);
      return new SessionComponentImpl(playerComponent, sourceIdParam, eventDispatcherParam);
    }

    private SessionComponentFactoryImpl(PlayerComponentImpl playerComponentParam) {
      playerComponent = playerComponentParam;
    }
  }

  /**
   * Each create call makes fresh module instances and a new component, so two components share no
   * cached providers.
   */
  private static final class PlayerComponentFactoryImpl implements PlayerComponent.PlayerComponentFactory {
    @Override
    public PlayerComponent create(
        Context contextParam, PlayerConfig playerConfigParam, SeekTimeConverter seekTimeConverterParam) {
      Preconditions.checkNotNull(contextParam);
      Preconditions.checkNotNull(playerConfigParam);
      Preconditions.checkNotNull(seekTimeConverterParam);
      // Modules are constructed with no arguments, so the only outside inputs are the three
      // checked parameters.
      return new PlayerComponentImpl(new PlayerModule(), new CastSessionModule(), new MediaModule(), new ApiProvidesModule(),
          new CastingProvidesModule(), contextParam, playerConfigParam, seekTimeConverterParam);
    }
  }
}
