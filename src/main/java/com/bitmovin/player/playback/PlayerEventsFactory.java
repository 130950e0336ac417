package com.bitmovin.player.playback;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.PositionProvider;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PlaybackController, built from ten dependencies that are resolved only when
 * get() runs.
 */
public final class PlayerEventsFactory implements Factory<PlaybackController> {
  /**
   * Field names do not describe the injected types: dispatcherProvider supplies the ScopeProvider,
   * schedulerProvider the ConfigService, playbackEventsProvider the DeficiencyService,
   * analyticsSourceProvider the LatencyController and metadataSourceProvider the PositionProvider.
   */
  private final Provider<ScopeProvider> dispatcherProvider;

  private final Provider<PlayerStore> playbackContextProvider;

  private final Provider<InternalEventEmitter> eventBusProvider;

  private final Provider<ConfigService> schedulerProvider;

  private final Provider<DeficiencyService> playbackEventsProvider;

  private final Provider<LatencyController> analyticsSourceProvider;

  private final Provider<ExoPlayerWrapper> playerTimerProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<PositionProvider> metadataSourceProvider;

  private final Provider<SeekListener> seekListenerProvider;

  public PlayerEventsFactory(Provider<ScopeProvider> dispatcherProvider,
      Provider<PlayerStore> playbackContextProvider, Provider<InternalEventEmitter> eventBusProvider,
      Provider<ConfigService> schedulerProvider,
      Provider<DeficiencyService> playbackEventsProvider,
      Provider<LatencyController> analyticsSourceProvider,
      Provider<ExoPlayerWrapper> playerTimerProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PositionProvider> metadataSourceProvider,
      Provider<SeekListener> seekListenerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.playbackContextProvider = playbackContextProvider;
    this.eventBusProvider = eventBusProvider;
    this.schedulerProvider = schedulerProvider;
    this.playbackEventsProvider = playbackEventsProvider;
    this.analyticsSourceProvider = analyticsSourceProvider;
    this.playerTimerProvider = playerTimerProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.metadataSourceProvider = metadataSourceProvider;
    this.seekListenerProvider = seekListenerProvider;
  }

  @Override
  public PlaybackController get() {
    // Every provider is called on each get(), so each call returns a new PlaybackController.
    return newInstance(dispatcherProvider.get(), playbackContextProvider.get(), eventBusProvider.get(), schedulerProvider.get(), playbackEventsProvider.get(), analyticsSourceProvider.get(), playerTimerProvider.get(), sourceRepositoryProvider.get(), metadataSourceProvider.get(), seekListenerProvider.get());
  }

  public static PlayerEventsFactory create(Provider<ScopeProvider> dispatcherProvider,
      Provider<PlayerStore> playbackContextProvider, Provider<InternalEventEmitter> eventBusProvider,
      Provider<ConfigService> schedulerProvider,
      Provider<DeficiencyService> playbackEventsProvider,
      Provider<LatencyController> analyticsSourceProvider,
      Provider<ExoPlayerWrapper> playerTimerProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PositionProvider> metadataSourceProvider,
      Provider<SeekListener> seekListenerProvider) {
    return new PlayerEventsFactory(dispatcherProvider, playbackContextProvider, eventBusProvider, schedulerProvider, playbackEventsProvider, analyticsSourceProvider, playerTimerProvider, sourceRepositoryProvider, metadataSourceProvider, seekListenerProvider);
  }

  /**
   * Parameter order mirrors the PlaybackController constructor. All ten types differ, so a swapped
   * pair fails to compile instead of miswiring. A new dependency has to be added to the fields,
   * the constructor, create, get and here.
   */
  public static PlaybackController newInstance(ScopeProvider dispatcher, PlayerStore playbackContext,
      InternalEventEmitter eventBus, ConfigService scheduler, DeficiencyService playbackEvents,
      LatencyController analyticsSource, ExoPlayerWrapper playerTimer,
      SourceRepository sourceRepository, PositionProvider metadataSource, SeekListener seekListener) {
    return new PlaybackController(dispatcher, playbackContext, eventBus, scheduler, playbackEvents, analyticsSource, playerTimer, sourceRepository, metadataSource, seekListener);
  }
}
