/*
 * Builds CastPlayerFacade instances for dependency injection. create and the constructor only keep
 * the twenty providers. get resolves all of them and passes the results to newInstance, which
 * calls the facade constructor with the same arguments in the same order. The facade registers a
 * Cast session listener when it is constructed, so every get or newInstance call adds a
 * registration that only that facade's release removes. Nothing here caches a built facade.
 */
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
public final class CastPlayerFacadeFactory implements Factory<CastPlayerFacade> {
  /**
   * Supplies the PlayerStore that the facade reads playback state from and passes to the pause and
   * play helpers.
   */
  private final Provider<PlayerStore> storeProvider;

  /**
   * Supplies the CastContext whose session manager the facade registers its listener with and asks
   * for the current session.
   */
  private final Provider<CastContext> castContextProvider;

  /**
   * Supplies the messaging service that is handed over when init takes over a connected session,
   * and disposed in release.
   */
  private final Provider<CastMessagingService> castMessagingServiceProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  /**
   * Supplies the SourceRepository. loadPlaylist asks it for the current source to choose the start
   * index and start offset.
   */
  private final Provider<SourceRepository> sourceProviderProvider;

  /**
   * Supplies ConfigService. loadPlaylist reads the remote control config and the autoplay flag
   * from its player config.
   */
  private final Provider<ConfigService> configServiceProvider;

  /**
   * Supplies a LatencyController, which the facade uses as its time service for currentTime,
   * duration, timeShift and maxTimeShift.
   */
  private final Provider<LatencyController> timeServiceProvider;

  /**
   * Supplies the PlaybackService behind speed, seek, time shift, replay, the live check and
   * dropped frames.
   */
  private final Provider<PlaybackService> playbackServiceProvider;

  /**
   * Supplies a BufferingMonitor, which the facade uses as its subtitle service for
   * availableSubtitles, subtitle, setSubtitle and removeSubtitle.
   */
  private final Provider<BufferingMonitor> subtitleServiceProvider;

  /**
   * Supplies the AudioService behind audio, availableAudio and setAudio.
   */
  private final Provider<AudioService> audioServiceProvider;

  /**
   * Supplies a CodecInfo, which the facade uses as its video quality service for the available,
   * selected and playback video qualities.
   */
  private final Provider<CodecInfo> videoQualityServiceProvider;

  /**
   * Supplies the AudioQualityService behind the available, selected and playback audio qualities.
   */
  private final Provider<AudioQualityService> audioQualityServiceProvider;

  /**
   * Supplies the LowLatencyApi that the facade exposes directly as its lowLatency override.
   */
  private final Provider<LowLatencyApi> lowLatencyApiProvider;

  /**
   * Supplies the VrApi that the facade exposes as vr.
   */
  private final Provider<VrApi> vrApiProvider;

  /**
   * Supplies the PlaylistApi that the facade exposes directly as its playlist override.
   */
  private final Provider<PlaylistApi> playlistProvider;

  /**
   * Supplies the loader that loadPlaylist sends the converted sources through. It is disposed in
   * release.
   */
  private final Provider<CastMediaLoader> castMediaLoaderProvider;

  /**
   * Supplies the listener that the facade adds in init and removes in release. Both calls use this
   * same object.
   */
  private final Provider<CastSessionEventListener> castSessionManagerListenerProvider;

  /**
   * Supplies the CastSourcesManager, which the facade only disposes in release.
   */
  private final Provider<CastSourcesManager> castSourcesManagerProvider;

  /**
   * Supplies the CastSourcesMapper, which the facade only destroys in release.
   */
  private final Provider<CastSourcesMapper> castSourcesMapperProvider;

  /**
   * Supplies a CastSetup under the name cafStateConverter. The facade only disposes it in release.
   */
  private final Provider<CastSetup> cafStateConverterProvider;

  /**
   * Only stores the providers. None is called here, so building the factory creates no
   * dependencies.
   */
  public CastPlayerFacadeFactory(Provider<PlayerStore> storeProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceProviderProvider, Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> timeServiceProvider,
      Provider<PlaybackService> playbackServiceProvider,
      Provider<BufferingMonitor> subtitleServiceProvider,
      Provider<AudioService> audioServiceProvider, Provider<CodecInfo> videoQualityServiceProvider,
      Provider<AudioQualityService> audioQualityServiceProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<PlaylistApi> playlistProvider, Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<CastSessionEventListener> castSessionManagerListenerProvider,
      Provider<CastSourcesManager> castSourcesManagerProvider,
      Provider<CastSourcesMapper> castSourcesMapperProvider,
      Provider<CastSetup> cafStateConverterProvider) {
    this.storeProvider = storeProvider;
    this.castContextProvider = castContextProvider;
    this.castMessagingServiceProvider = castMessagingServiceProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.configServiceProvider = configServiceProvider;
    this.timeServiceProvider = timeServiceProvider;
    this.playbackServiceProvider = playbackServiceProvider;
    this.subtitleServiceProvider = subtitleServiceProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.videoQualityServiceProvider = videoQualityServiceProvider;
    this.audioQualityServiceProvider = audioQualityServiceProvider;
    this.lowLatencyApiProvider = lowLatencyApiProvider;
    this.vrApiProvider = vrApiProvider;
    this.playlistProvider = playlistProvider;
    this.castMediaLoaderProvider = castMediaLoaderProvider;
    this.castSessionManagerListenerProvider = castSessionManagerListenerProvider;
    this.castSourcesManagerProvider = castSourcesManagerProvider;
    this.castSourcesMapperProvider = castSourcesMapperProvider;
    this.cafStateConverterProvider = cafStateConverterProvider;
  }

  @Override
  public CastPlayerFacade get() {
    // Resolves all twenty providers in constructor order on every call and builds a new
    // CastPlayerFacade. Whether dependencies are shared between calls depends on how the providers are
    // scoped.
    return newInstance(storeProvider.get(), castContextProvider.get(), castMessagingServiceProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get(), configServiceProvider.get(), timeServiceProvider.get(), playbackServiceProvider.get(), subtitleServiceProvider.get(), audioServiceProvider.get(), videoQualityServiceProvider.get(), audioQualityServiceProvider.get(), lowLatencyApiProvider.get(), vrApiProvider.get(), playlistProvider.get(), castMediaLoaderProvider.get(), castSessionManagerListenerProvider.get(), castSourcesManagerProvider.get(), castSourcesMapperProvider.get(), cafStateConverterProvider.get());
  }

  /**
   * Same as calling the constructor. No provider is resolved here.
   */
  public static CastPlayerFacadeFactory create(Provider<PlayerStore> storeProvider,
      Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceProviderProvider, Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> timeServiceProvider,
      Provider<PlaybackService> playbackServiceProvider,
      Provider<BufferingMonitor> subtitleServiceProvider,
      Provider<AudioService> audioServiceProvider, Provider<CodecInfo> videoQualityServiceProvider,
      Provider<AudioQualityService> audioQualityServiceProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<PlaylistApi> playlistProvider, Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<CastSessionEventListener> castSessionManagerListenerProvider,
      Provider<CastSourcesManager> castSourcesManagerProvider,
      Provider<CastSourcesMapper> castSourcesMapperProvider,
      Provider<CastSetup> cafStateConverterProvider) {
    return new CastPlayerFacadeFactory(storeProvider, castContextProvider, castMessagingServiceProvider, eventEmitterProvider, sourceProviderProvider, configServiceProvider, timeServiceProvider, playbackServiceProvider, subtitleServiceProvider, audioServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, lowLatencyApiProvider, vrApiProvider, playlistProvider, castMediaLoaderProvider, castSessionManagerListenerProvider, castSourcesManagerProvider, castSourcesMapperProvider, cafStateConverterProvider);
  }

  /**
   * Parameter order mirrors the CastPlayerFacade constructor. Each of the twenty types appears once, so
   * a swapped pair fails to compile. A new dependency has to be added to the fields, the
   * constructor, create, get and this method together.
   */
  public static CastPlayerFacade newInstance(PlayerStore store, CastContext castContext,
      CastMessagingService castMessagingService, InternalEventEmitter eventEmitter, SourceRepository sourceProvider,
      ConfigService configService, LatencyController timeService, PlaybackService playbackService,
      BufferingMonitor subtitleService, AudioService audioService, CodecInfo videoQualityService,
      AudioQualityService audioQualityService, LowLatencyApi lowLatencyApi, VrApi vrApi,
      PlaylistApi playlist, CastMediaLoader castMediaLoader,
      CastSessionEventListener castSessionManagerListener, CastSourcesManager castSourcesManager,
      CastSourcesMapper castSourcesMapper, CastSetup cafStateConverter) {
    // Constructing the facade runs its init, so this call registers a session listener and may
    // take over a session that is already connected.
    return new CastPlayerFacade(store, castContext, castMessagingService, eventEmitter, sourceProvider, configService, timeService, playbackService, subtitleService, audioService, videoQualityService, audioQualityService, lowLatencyApi, vrApi, playlist, castMediaLoader, castSessionManagerListener, castSourcesManager, castSourcesMapper, cafStateConverter);
  }
}
