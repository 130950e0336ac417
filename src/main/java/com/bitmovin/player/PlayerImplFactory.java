/*
 * Holds a Provider for each of PlayerImpl's constructor arguments and calls them only when get()
 * runs, so building the factory builds nothing. get() passes the provided values in the exact
 * order of PlayerImpl's parameters, and create() is a static shortcut to the constructor. Whether
 * repeated get() calls share a dependency depends on how each Provider is scoped.
 */
package com.bitmovin.player;

import android.os.Handler;

import com.bitmovin.player.ads.AdViewGroupHolder;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer.LocalBufferController;
import com.bitmovin.player.buffer.PlayerBufferApi;
import com.bitmovin.player.casting.CastControllerImpl;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastVolumeController;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.latency.PlayheadModeProcessor;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.PlaybackCoordinator;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.playback.SourceStore;
import com.bitmovin.player.playback.VolumeSync;
import com.bitmovin.player.playback.persistence.PersistedStateService;
import com.bitmovin.player.playback.tracking.ImpressionTracker;
import com.bitmovin.player.playlist.PlaylistTransitioningService;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlayerImpl. Every get() builds a new one.
 */
public final class PlayerImplFactory implements Factory<PlayerImpl> {
  /**
   * Its playback config decides whether PlayerImpl.load() starts playback right away.
   */
  private final Provider<PlayerConfig> playerConfig;

  private final Provider<Handler> mainHandler;

  /**
   * Receives load failures as events and holds every listener added through the player's on and
   * off methods.
   */
  private final Provider<InternalEventEmitter> eventEmitter;

  /**
   * The store PlayerImpl reads for the destroyed flag and the remote connection state, and to
   * which it dispatches session and destroy actions.
   */
  private final Provider<PlayerStore> store;

  private final Provider<SourceRepository> sourceProvider;

  private final Provider<ConfigService> configService;

  private final Provider<DeficiencyService> deficiencyService;

  private final Provider<ImpressionTracker> impressionTracker;

  private final Provider<PersistedStateService> persistedStateService;

  /**
   * PlayerImpl keeps this, the cast volume controller, the playback coordinator, the playhead mode
   * processor and the buffer controller only to dispose them in destroy().
   */
  private final Provider<VolumeSync> volumeSync;

  private final Provider<CastVolumeController> castVolumeController;

  /**
   * Emptied and refilled with the single new source on each PlayerImpl.load().
   */
  private final Provider<SourceStore> sourceStore;

  private final Provider<PlaybackCoordinator> playbackCoordinator;

  private final Provider<PlayheadModeProcessor> playheadModeProcessor;

  private final Provider<MetadataService> metadataService;

  /**
   * The local engine: every load goes to it, and playback calls do too while the remote connection
   * state does not select the cast engine.
   */
  private final Provider<PlayerFacade> localPlayer;

  private final Provider<PlaylistTransitioningService> playlistTransitioningService;

  private final Provider<LocalBufferController> bufferController;

  private final Provider<PlayerBufferApi> bufferApi;

  private final Provider<AdViewGroupHolder> adViewGroupHolder;

  /**
   * PlayerImpl implements CastController by delegating every call to the value this supplies.
   */
  private final Provider<CastControllerImpl> castController;

  /**
   * The cast engine that PlayerImpl's activePlayer switches to; it is released, not destroyed,
   * when the player is destroyed.
   */
  private final Provider<CastPlayerFacade> castPlayer;

  private final Provider<CastPlaybackController> castPlaybackController;

  /**
   * Stores all twenty-three providers without calling any of them; the parameter list mirrors
   * get()'s argument order.
   */
  public PlayerImplFactory(Provider<PlayerConfig> playerConfig, Provider<Handler> mainHandler,
      Provider<InternalEventEmitter> eventEmitter, Provider<PlayerStore> store,
      Provider<SourceRepository> sourceProvider, Provider<ConfigService> configService,
      Provider<DeficiencyService> deficiencyService, Provider<ImpressionTracker> impressionTracker,
      Provider<PersistedStateService> persistedStateService, Provider<VolumeSync> volumeSync,
      Provider<CastVolumeController> castVolumeController, Provider<SourceStore> sourceStore,
      Provider<PlaybackCoordinator> playbackCoordinator,
      Provider<PlayheadModeProcessor> playheadModeProcessor,
      Provider<MetadataService> metadataService, Provider<PlayerFacade> localPlayer,
      Provider<PlaylistTransitioningService> playlistTransitioningService,
      Provider<LocalBufferController> bufferController, Provider<PlayerBufferApi> bufferApi,
      Provider<AdViewGroupHolder> adViewGroupHolder, Provider<CastControllerImpl> castController,
      Provider<CastPlayerFacade> castPlayer, Provider<CastPlaybackController> castPlaybackController) {
    this.playerConfig = playerConfig;
    this.mainHandler = mainHandler;
    this.eventEmitter = eventEmitter;
    this.store = store;
    this.sourceProvider = sourceProvider;
    this.configService = configService;
    this.deficiencyService = deficiencyService;
    this.impressionTracker = impressionTracker;
    this.persistedStateService = persistedStateService;
    this.volumeSync = volumeSync;
    this.castVolumeController = castVolumeController;
    this.sourceStore = sourceStore;
    this.playbackCoordinator = playbackCoordinator;
    this.playheadModeProcessor = playheadModeProcessor;
    this.metadataService = metadataService;
    this.localPlayer = localPlayer;
    this.playlistTransitioningService = playlistTransitioningService;
    this.bufferController = bufferController;
    this.bufferApi = bufferApi;
    this.adViewGroupHolder = adViewGroupHolder;
    this.castController = castController;
    this.castPlayer = castPlayer;
    this.castPlaybackController = castPlaybackController;
  }

  @Override
  public PlayerImpl get() {
    // Each provider is called once per get(), in parameter order; this order must stay aligned
    // with PlayerImpl's constructor, since a swap between assignable types would still compile.
    return new PlayerImpl(playerConfig.get(), mainHandler.get(), eventEmitter.get(), store.get(),
        sourceProvider.get(), configService.get(), deficiencyService.get(), impressionTracker.get(),
        persistedStateService.get(), volumeSync.get(), castVolumeController.get(),
        sourceStore.get(), playbackCoordinator.get(), playheadModeProcessor.get(),
        metadataService.get(), localPlayer.get(), playlistTransitioningService.get(),
        bufferController.get(), bufferApi.get(), adViewGroupHolder.get(), castController.get(),
        castPlayer.get(), castPlaybackController.get());
  }

  /**
   * Returns a new factory over the same providers, exactly as the constructor would.
   */
  public static PlayerImplFactory create(Provider<PlayerConfig> playerConfig,
      Provider<Handler> mainHandler, Provider<InternalEventEmitter> eventEmitter,
      Provider<PlayerStore> store, Provider<SourceRepository> sourceProvider,
      Provider<ConfigService> configService, Provider<DeficiencyService> deficiencyService,
      Provider<ImpressionTracker> impressionTracker,
      Provider<PersistedStateService> persistedStateService, Provider<VolumeSync> volumeSync,
      Provider<CastVolumeController> castVolumeController, Provider<SourceStore> sourceStore,
      Provider<PlaybackCoordinator> playbackCoordinator,
      Provider<PlayheadModeProcessor> playheadModeProcessor,
      Provider<MetadataService> metadataService, Provider<PlayerFacade> localPlayer,
      Provider<PlaylistTransitioningService> playlistTransitioningService,
      Provider<LocalBufferController> bufferController, Provider<PlayerBufferApi> bufferApi,
      Provider<AdViewGroupHolder> adViewGroupHolder, Provider<CastControllerImpl> castController,
      Provider<CastPlayerFacade> castPlayer, Provider<CastPlaybackController> castPlaybackController) {
    return new PlayerImplFactory(playerConfig, mainHandler, eventEmitter, store, sourceProvider,
        configService, deficiencyService, impressionTracker, persistedStateService, volumeSync,
        castVolumeController, sourceStore, playbackCoordinator, playheadModeProcessor,
        metadataService, localPlayer, playlistTransitioningService, bufferController, bufferApi,
        adViewGroupHolder, castController, castPlayer, castPlaybackController);
  }
}
