package com.bitmovin.player.playback;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastSourcesMapper;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.casting.CastSessionEventListener;
import com.bitmovin.player.casting.CastSetup;
import com.bitmovin.player.casting.CastSourcesManager;
import com.bitmovin.player.media.audio.AudioService;
import com.bitmovin.player.media.audio.quality.AudioQualityService;
import com.bitmovin.player.media.subtitle.BufferingMonitor;
import com.bitmovin.player.media.video.quality.CodecInfo;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.playlist.PlaylistApi;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CastPlayerFacade, built from twenty dependencies that are resolved only when get()
 * runs.
 */
public final class PlayerCoreFactory implements Factory<CastPlayerFacade> {
  private final Provider<PlayerStore> playbackContextProvider;

  private final Provider<CastContext> castContextProvider;

  private final Provider<CastMessagingService> castManagerProvider;

  private final Provider<InternalEventEmitter> eventBusProvider;

  private final Provider<SourceRepository> sourcesProvider;

  private final Provider<ConfigService> schedulerProvider;

  /**
   * Field names do not describe the injected types; the Provider type parameter decides what is
   * passed. For example, analyticsSourceProvider supplies the LatencyController,
   * networkClientProvider the AudioService, drmSessionProvider the AudioQualityService and
   * telemetryProvider the PlaylistApi.
   */
  private final Provider<LatencyController> analyticsSourceProvider;

  private final Provider<PlaybackService> playlistManagerProvider;

  private final Provider<BufferingMonitor> bufferingMonitorProvider;

  private final Provider<AudioService> networkClientProvider;

  private final Provider<CodecInfo> codecInfoProvider;

  private final Provider<AudioQualityService> drmSessionProvider;

  private final Provider<LowLatencyApi> lowLatencyApiProvider;

  private final Provider<VrApi> vrApiProvider;

  private final Provider<PlaylistApi> telemetryProvider;

  /**
   * The cast fields follow the same rule: castSessionProvider gives the CastMediaLoader,
   * castRequestQueueProvider the CastSessionEventListener, castControllerProvider the
   * CastSourcesManager and castDeviceFinderProvider the CastSetup.
   */
  private final Provider<CastMediaLoader> castSessionProvider;

  private final Provider<CastSessionEventListener> castRequestQueueProvider;

  private final Provider<CastSourcesManager> castControllerProvider;

  private final Provider<CastSourcesMapper> castMessageBusProvider;

  private final Provider<CastSetup> castDeviceFinderProvider;

  /**
   * Only stores the providers. None is called here, so building the factory creates no
   * dependencies.
   */
  public PlayerCoreFactory(Provider<PlayerStore> playbackContextProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castManagerProvider, Provider<InternalEventEmitter> eventBusProvider,
      Provider<SourceRepository> sourcesProvider, Provider<ConfigService> schedulerProvider,
      Provider<LatencyController> analyticsSourceProvider,
      Provider<PlaybackService> playlistManagerProvider,
      Provider<BufferingMonitor> bufferingMonitorProvider,
      Provider<AudioService> networkClientProvider, Provider<CodecInfo> codecInfoProvider,
      Provider<AudioQualityService> drmSessionProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<PlaylistApi> telemetryProvider, Provider<CastMediaLoader> castSessionProvider,
      Provider<CastSessionEventListener> castRequestQueueProvider,
      Provider<CastSourcesManager> castControllerProvider,
      Provider<CastSourcesMapper> castMessageBusProvider,
      Provider<CastSetup> castDeviceFinderProvider) {
    this.playbackContextProvider = playbackContextProvider;
    this.castContextProvider = castContextProvider;
    this.castManagerProvider = castManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.sourcesProvider = sourcesProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsSourceProvider = analyticsSourceProvider;
    this.playlistManagerProvider = playlistManagerProvider;
    this.bufferingMonitorProvider = bufferingMonitorProvider;
    this.networkClientProvider = networkClientProvider;
    this.codecInfoProvider = codecInfoProvider;
    this.drmSessionProvider = drmSessionProvider;
    this.lowLatencyApiProvider = lowLatencyApiProvider;
    this.vrApiProvider = vrApiProvider;
    this.telemetryProvider = telemetryProvider;
    this.castSessionProvider = castSessionProvider;
    this.castRequestQueueProvider = castRequestQueueProvider;
    this.castControllerProvider = castControllerProvider;
    this.castMessageBusProvider = castMessageBusProvider;
    this.castDeviceFinderProvider = castDeviceFinderProvider;
  }

  @Override
  public CastPlayerFacade get() {
    // Resolves all twenty providers in constructor order on every call and builds a new
    // CastPlayerFacade. Whether dependencies are shared between calls depends on how the providers are
    // scoped.
    return newInstance(playbackContextProvider.get(), castContextProvider.get(), castManagerProvider.get(), eventBusProvider.get(), sourcesProvider.get(), schedulerProvider.get(), analyticsSourceProvider.get(), playlistManagerProvider.get(), bufferingMonitorProvider.get(), networkClientProvider.get(), codecInfoProvider.get(), drmSessionProvider.get(), lowLatencyApiProvider.get(), vrApiProvider.get(), telemetryProvider.get(), castSessionProvider.get(), castRequestQueueProvider.get(), castControllerProvider.get(), castMessageBusProvider.get(), castDeviceFinderProvider.get());
  }

  public static PlayerCoreFactory create(Provider<PlayerStore> playbackContextProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castManagerProvider, Provider<InternalEventEmitter> eventBusProvider,
      Provider<SourceRepository> sourcesProvider, Provider<ConfigService> schedulerProvider,
      Provider<LatencyController> analyticsSourceProvider,
      Provider<PlaybackService> playlistManagerProvider,
      Provider<BufferingMonitor> bufferingMonitorProvider,
      Provider<AudioService> networkClientProvider, Provider<CodecInfo> codecInfoProvider,
      Provider<AudioQualityService> drmSessionProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<PlaylistApi> telemetryProvider, Provider<CastMediaLoader> castSessionProvider,
      Provider<CastSessionEventListener> castRequestQueueProvider,
      Provider<CastSourcesManager> castControllerProvider,
      Provider<CastSourcesMapper> castMessageBusProvider,
      Provider<CastSetup> castDeviceFinderProvider) {
    return new PlayerCoreFactory(playbackContextProvider, castContextProvider, castManagerProvider, eventBusProvider, sourcesProvider, schedulerProvider, analyticsSourceProvider, playlistManagerProvider, bufferingMonitorProvider, networkClientProvider, codecInfoProvider, drmSessionProvider, lowLatencyApiProvider, vrApiProvider, telemetryProvider, castSessionProvider, castRequestQueueProvider, castControllerProvider, castMessageBusProvider, castDeviceFinderProvider);
  }

  /**
   * Parameter order mirrors the CastPlayerFacade constructor. Each of the twenty types appears once, so
   * a swapped pair fails to compile. A new dependency has to be added to the fields, the
   * constructor, create, get and this method together.
   */
  public static CastPlayerFacade newInstance(PlayerStore playbackContext, CastContext castContext,
      CastMessagingService castManager, InternalEventEmitter eventBus, SourceRepository sources,
      ConfigService scheduler, LatencyController analyticsSource, PlaybackService playlistManager,
      BufferingMonitor bufferingMonitor, AudioService networkClient, CodecInfo codecInfo,
      AudioQualityService drmSession, LowLatencyApi lowLatencyApi, VrApi vrApi,
      PlaylistApi telemetry, CastMediaLoader castSession,
      CastSessionEventListener castRequestQueue, CastSourcesManager castController,
      CastSourcesMapper castMessageBus, CastSetup castDeviceFinder) {
    return new CastPlayerFacade(playbackContext, castContext, castManager, eventBus, sources, scheduler, analyticsSource, playlistManager, bufferingMonitor, networkClient, codecInfo, drmSession, lowLatencyApi, vrApi, telemetry, castSession, castRequestQueue, castController, castMessageBus, castDeviceFinder);
  }
}
