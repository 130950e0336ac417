package com.bitmovin.player.playback;

import android.os.Handler;

import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CastPlayer. It stores providers rather than instances, so no dependency is
 * resolved until get() runs.
 */
public final class CastPlaybackFactory implements Factory<CastPlayer> {
  private final Provider<PlayerStore> playbackContextProvider;

  private final Provider<SourceRepository> sourcesProvider;

  private final Provider<CastContext> castContextProvider;

  private final Provider<CastMessagingService> castManagerProvider;

  private final Provider<CastMediaLoader> castSessionProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<InternalEventEmitter> eventBusProvider;

  /**
   * Fields are matched to dependencies by type, not by name: schedulerProvider supplies the
   * ConfigService and castSessionProvider the CastMediaLoader.
   */
  private final Provider<ConfigService> schedulerProvider;

  public CastPlaybackFactory(Provider<PlayerStore> playbackContextProvider,
      Provider<SourceRepository> sourcesProvider, Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castManagerProvider,
      Provider<CastMediaLoader> castSessionProvider, Provider<Handler> handlerProvider,
      Provider<InternalEventEmitter> eventBusProvider, Provider<ConfigService> schedulerProvider) {
    this.playbackContextProvider = playbackContextProvider;
    this.sourcesProvider = sourcesProvider;
    this.castContextProvider = castContextProvider;
    this.castManagerProvider = castManagerProvider;
    this.castSessionProvider = castSessionProvider;
    this.handlerProvider = handlerProvider;
    this.eventBusProvider = eventBusProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CastPlayer get() {
    // Every provider is called on each get(), so each call builds a new CastPlayer. Any sharing
    // comes from how the providers themselves are scoped.
    return newInstance(playbackContextProvider.get(), sourcesProvider.get(), castContextProvider.get(), castManagerProvider.get(), castSessionProvider.get(), handlerProvider.get(), eventBusProvider.get(), schedulerProvider.get());
  }

  public static CastPlaybackFactory create(Provider<PlayerStore> playbackContextProvider,
      Provider<SourceRepository> sourcesProvider, Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castManagerProvider,
      Provider<CastMediaLoader> castSessionProvider, Provider<Handler> handlerProvider,
      Provider<InternalEventEmitter> eventBusProvider, Provider<ConfigService> schedulerProvider) {
    return new CastPlaybackFactory(playbackContextProvider, sourcesProvider, castContextProvider, castManagerProvider, castSessionProvider, handlerProvider, eventBusProvider, schedulerProvider);
  }

  /**
   * Argument order must match the CastPlayer constructor. All eight types differ, so a swapped
   * pair fails to compile instead of miswiring.
   */
  public static CastPlayer newInstance(PlayerStore playbackContext, SourceRepository sources,
      CastContext castContext, CastMessagingService castManager, CastMediaLoader castSession,
      Handler handler, InternalEventEmitter eventBus, ConfigService scheduler) {
    return new CastPlayer(playbackContext, sources, castContext, castManager, castSession, handler, eventBus, scheduler);
  }
}
