/*
 * Assembles a PlayerFacade for Dagger from twenty-six dependencies, each held behind its own
 * provider. get() resolves all of them in declaration order and passes them by position to
 * newInstance, which calls the PlayerFacade constructor, so every get() builds a new facade. The
 * constructor, create, get and newInstance must list the dependencies in the same sequence.
 */
package com.bitmovin.player.playback;

import android.content.Context;

import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.buffer.Preloadable;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.media.audio.AudioService;
import com.bitmovin.player.media.audio.quality.AudioQualityService;
import com.bitmovin.player.media.subtitle.BufferingMonitor;
import com.bitmovin.player.media.video.quality.CodecInfo;
import com.bitmovin.player.media.video.quality.FrameRateService;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.PositionProvider;
import com.bitmovin.player.playback.latency.sync.ClockSyncService;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.playlist.PlaylistApi;
import com.bitmovin.player.vr.VrService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFacadeFactory implements Factory<PlayerFacade> {
  /**
   * Android Context; which Context object arrives depends on the binding.
   */
  private final Provider<Context> context;

  /**
   * Player-level PlayerStore, as opposed to the SourceStore that source-scoped factories such as
   * SourceLifecycleFactory receive alongside a source ID.
   */
  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  /**
   * Interface type that provides read access to configuration values and the setter for playlist
   * options.
   */
  private final Provider<ConfigService> configService;

  private final Provider<DeficiencyService> deficiencyService;

  /**
   * LatencyController and PositionProvider are also injected into LiveSeekControllerFactory.
   * Whether both classes receive the same instances depends on the scope of the bindings.
   */
  private final Provider<LatencyController> latencyController;

  private final Provider<PositionProvider> positionProvider;

  /**
   * PlaybackService interface, so the facade receives an object exposing play, pause, seek and
   * speed controls through whichever implementation is bound.
   */
  private final Provider<PlaybackService> playbackService;

  /**
   * The buffer package's Preloadable interface, which exposes only preload().
   */
  private final Provider<Preloadable> preloadable;

  private final Provider<BufferingMonitor> bufferingMonitor;

  private final Provider<AudioService> audioService;

  private final Provider<CodecInfo> codecInfo;

  private final Provider<AudioQualityService> audioQualityService;

  private final Provider<AdPlayer> adPlayer;

  private final Provider<AdVolumeSynchronizer> adVolumeSynchronizer;

  private final Provider<FrameRateService> frameRateService;

  private final Provider<LowLatencyApi> lowLatencyApi;

  private final Provider<VrService> vrService;

  private final Provider<VrApi> vrApi;

  private final Provider<PlaylistApi> playlistApi;

  private final Provider<PlayerTrackSelector> playerTrackSelector;

  private final Provider<BandwidthMeter> bandwidthMeter;

  private final Provider<BitmovinMediaSourceFactory> mediaSourceFactory;

  private final Provider<DrmSessionHolder> drmSessionHolder;

  /**
   * ExoPlayerWrapper is also required by VolumeSyncFactory and LocalBufferLevelProviderFactory.
   * Whether one wrapper is shared across them depends on scoping outside this class.
   */
  private final Provider<ExoPlayerWrapper> exoPlayerWrapper;

  /**
   * Last in every parameter list. A dependency appended after it must go in the same final
   * position in all four lists.
   */
  private final Provider<ClockSyncService> clockSyncService;

  /**
   * Only stores the providers and resolves none of them, so building the factory creates no
   * dependency objects. Any failure while obtaining a dependency surfaces later, in get().
   */
  public PlayerFacadeFactory(Provider<Context> context, Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ConfigService> configService,
      Provider<DeficiencyService> deficiencyService,
      Provider<LatencyController> latencyController, Provider<PositionProvider> positionProvider,
      Provider<PlaybackService> playbackService, Provider<Preloadable> preloadable,
      Provider<BufferingMonitor> bufferingMonitor, Provider<AudioService> audioService,
      Provider<CodecInfo> codecInfo, Provider<AudioQualityService> audioQualityService,
      Provider<AdPlayer> adPlayer, Provider<AdVolumeSynchronizer> adVolumeSynchronizer,
      Provider<FrameRateService> frameRateService, Provider<LowLatencyApi> lowLatencyApi,
      Provider<VrService> vrService, Provider<VrApi> vrApi, Provider<PlaylistApi> playlistApi,
      Provider<PlayerTrackSelector> playerTrackSelector, Provider<BandwidthMeter> bandwidthMeter,
      Provider<BitmovinMediaSourceFactory> mediaSourceFactory,
      Provider<DrmSessionHolder> drmSessionHolder, Provider<ExoPlayerWrapper> exoPlayerWrapper,
      Provider<ClockSyncService> clockSyncService) {
    this.context = context;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    this.deficiencyService = deficiencyService;
    this.latencyController = latencyController;
    this.positionProvider = positionProvider;
    this.playbackService = playbackService;
    this.preloadable = preloadable;
    this.bufferingMonitor = bufferingMonitor;
    this.audioService = audioService;
    this.codecInfo = codecInfo;
    this.audioQualityService = audioQualityService;
    this.adPlayer = adPlayer;
    this.adVolumeSynchronizer = adVolumeSynchronizer;
    this.frameRateService = frameRateService;
    this.lowLatencyApi = lowLatencyApi;
    this.vrService = vrService;
    this.vrApi = vrApi;
    this.playlistApi = playlistApi;
    this.playerTrackSelector = playerTrackSelector;
    this.bandwidthMeter = bandwidthMeter;
    this.mediaSourceFactory = mediaSourceFactory;
    this.drmSessionHolder = drmSessionHolder;
    this.exoPlayerWrapper = exoPlayerWrapper;
    this.clockSyncService = clockSyncService;
  }

  /**
   * Calls every provider exactly once per invocation, in the order listed, because Java evaluates
   * arguments left to right. A provider that builds its object lazily therefore constructs it at
   * this moment, before the providers to its right.
   */
  @Override
  public PlayerFacade get() {
    return newInstance(context.get(), store.get(), eventEmitter.get(), configService.get(), deficiencyService.get(), latencyController.get(), positionProvider.get(), playbackService.get(), preloadable.get(), bufferingMonitor.get(), audioService.get(), codecInfo.get(), audioQualityService.get(), adPlayer.get(), adVolumeSynchronizer.get(), frameRateService.get(), lowLatencyApi.get(), vrService.get(), vrApi.get(), playlistApi.get(), playerTrackSelector.get(), bandwidthMeter.get(), mediaSourceFactory.get(), drmSessionHolder.get(), exoPlayerWrapper.get(), clockSyncService.get());
  }

  /**
   * Static entry point equivalent to the constructor. Its parameter list is repeated verbatim and
   * must change in step with it.
   */
  public static PlayerFacadeFactory create(Provider<Context> context, Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ConfigService> configService,
      Provider<DeficiencyService> deficiencyService,
      Provider<LatencyController> latencyController, Provider<PositionProvider> positionProvider,
      Provider<PlaybackService> playbackService, Provider<Preloadable> preloadable,
      Provider<BufferingMonitor> bufferingMonitor, Provider<AudioService> audioService,
      Provider<CodecInfo> codecInfo, Provider<AudioQualityService> audioQualityService,
      Provider<AdPlayer> adPlayer, Provider<AdVolumeSynchronizer> adVolumeSynchronizer,
      Provider<FrameRateService> frameRateService, Provider<LowLatencyApi> lowLatencyApi,
      Provider<VrService> vrService, Provider<VrApi> vrApi, Provider<PlaylistApi> playlistApi,
      Provider<PlayerTrackSelector> playerTrackSelector, Provider<BandwidthMeter> bandwidthMeter,
      Provider<BitmovinMediaSourceFactory> mediaSourceFactory,
      Provider<DrmSessionHolder> drmSessionHolder, Provider<ExoPlayerWrapper> exoPlayerWrapper,
      Provider<ClockSyncService> clockSyncService) {
    return new PlayerFacadeFactory(context, store, eventEmitter, configService, deficiencyService, latencyController, positionProvider, playbackService, preloadable, bufferingMonitor, audioService, codecInfo, audioQualityService, adPlayer, adVolumeSynchronizer, frameRateService, lowLatencyApi, vrService, vrApi, playlistApi, playerTrackSelector, bandwidthMeter, mediaSourceFactory, drmSessionHolder, exoPlayerWrapper, clockSyncService);
  }

  /**
   * Builds a facade from ready instances without providers. Each argument must sit in the same
   * slot as in the PlayerFacade constructor, because get() relies on this order.
   */
  public static PlayerFacade newInstance(Context context, PlayerStore store,
      InternalEventEmitter eventEmitter, ConfigService configService,
      DeficiencyService deficiencyService, LatencyController latencyController,
      PositionProvider positionProvider, PlaybackService playbackService, Preloadable preloadable,
      BufferingMonitor bufferingMonitor, AudioService audioService, CodecInfo codecInfo,
      AudioQualityService audioQualityService, AdPlayer adPlayer,
      AdVolumeSynchronizer adVolumeSynchronizer, FrameRateService frameRateService,
      LowLatencyApi lowLatencyApi, VrService vrService, VrApi vrApi, PlaylistApi playlistApi,
      PlayerTrackSelector playerTrackSelector, BandwidthMeter bandwidthMeter,
      BitmovinMediaSourceFactory mediaSourceFactory, DrmSessionHolder drmSessionHolder,
      ExoPlayerWrapper exoPlayerWrapper, ClockSyncService clockSyncService) {
    return new PlayerFacade(context, store, eventEmitter, configService, deficiencyService, latencyController, positionProvider, playbackService, preloadable, bufferingMonitor, audioService, codecInfo, audioQualityService, adPlayer, adVolumeSynchronizer, frameRateService, lowLatencyApi, vrService, vrApi, playlistApi, playerTrackSelector, bandwidthMeter, mediaSourceFactory, drmSessionHolder, exoPlayerWrapper, clockSyncService);
  }
}
