/*
 * Dagger factory for CastPlaybackController that holds nine providers and resolves all of them on
 * every get(). The dependencies pair a local side, the PlaybackService and PlayerFacade, with a
 * remote side, the CastPlayerFacade and CastMediaLoader, alongside the shared context, store,
 * event emitter, source repository and config service.
 */
package com.bitmovin.player.casting;

import android.content.Context;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.CastPlayerFacade;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.PlayerFacade;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastPlaybackController. Every get() builds a new one.
 */
public final class CastPlaybackControllerFactory implements Factory<CastPlaybackController> {
  private final Provider<Context> context;

  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceProvider;

  private final Provider<ConfigService> configService;

  /**
   * localPlaybackService and localPlayer feed the local side of the controller, as opposed to
   * remotePlayer.
   */
  private final Provider<PlaybackService> localPlaybackService;

  private final Provider<PlayerFacade> localPlayer;

  private final Provider<CastPlayerFacade> remotePlayer;

  /**
   * CastMediaLoader has its own factory in this document, which needs a CastMessagingService,
   * dependency creator, scope provider and source repository.
   */
  private final Provider<CastMediaLoader> castMediaLoader;

  public CastPlaybackControllerFactory(Provider<Context> context, Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceProvider,
      Provider<ConfigService> configService, Provider<PlaybackService> localPlaybackService,
      Provider<PlayerFacade> localPlayer, Provider<CastPlayerFacade> remotePlayer,
      Provider<CastMediaLoader> castMediaLoader) {
    this.context = context;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
    this.configService = configService;
    this.localPlaybackService = localPlaybackService;
    this.localPlayer = localPlayer;
    this.remotePlayer = remotePlayer;
    this.castMediaLoader = castMediaLoader;
  }

  @Override
  public CastPlaybackController get() {
    // Arguments follow CastPlaybackController's constructor order; each call resolves all nine
    // providers, so any unscoped dependency comes out new every time.
    return new CastPlaybackController(context.get(), store.get(), eventEmitter.get(),
        sourceProvider.get(), configService.get(), localPlaybackService.get(), localPlayer.get(),
        remotePlayer.get(), castMediaLoader.get());
  }

  /**
   * Static equivalent of the constructor, with the same nine parameters in the same order.
   */
  public static CastPlaybackControllerFactory create(Provider<Context> context,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<SourceRepository> sourceProvider, Provider<ConfigService> configService,
      Provider<PlaybackService> localPlaybackService, Provider<PlayerFacade> localPlayer,
      Provider<CastPlayerFacade> remotePlayer, Provider<CastMediaLoader> castMediaLoader) {
    return new CastPlaybackControllerFactory(context, store, eventEmitter, sourceProvider,
        configService, localPlaybackService, localPlayer, remotePlayer, castMediaLoader);
  }
}
