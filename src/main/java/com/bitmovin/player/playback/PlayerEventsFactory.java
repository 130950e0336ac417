/*
 * Builds a PlaybackController for Dagger from ten dependencies: a scope provider, player store,
 * event emitter, config and deficiency services, a LatencyController, the ExoPlayerWrapper, a
 * source repository, a PositionProvider and a SeekListener. The constructor and create store the
 * Provider handles untouched, so no dependency is needed until get(). get() resolves all ten in
 * argument order and forwards them to newInstance, which alone calls the PlaybackController
 * constructor. Adding or reordering a dependency means changing the fields, constructor, create,
 * get and newInstance together.
 */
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

public final class PlayerEventsFactory implements Factory<PlaybackController> {
  /**
   * Provider fields defer resolution to each get() call, following whatever scoping the provider
   * itself applies.
   */
  private final Provider<ScopeProvider> scopeProviderProvider;

  private final Provider<PlayerStore> stateStoreProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<LatencyController> timeServiceProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<SourceRepository> sourceProviderProvider;

  private final Provider<PositionProvider> playbackTimeServiceProvider;

  private final Provider<SeekListener> timeShiftServiceProvider;

  public PlayerEventsFactory(Provider<ScopeProvider> scopeProviderProvider,
      Provider<PlayerStore> stateStoreProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<LatencyController> timeServiceProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<SourceRepository> sourceProviderProvider,
      Provider<PositionProvider> playbackTimeServiceProvider,
      Provider<SeekListener> timeShiftServiceProvider) {
    // Only assignments and no provider calls, so the factory can be built before any of its
    // dependencies exist.
    this.scopeProviderProvider = scopeProviderProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.timeServiceProvider = timeServiceProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.playbackTimeServiceProvider = playbackTimeServiceProvider;
    this.timeShiftServiceProvider = timeShiftServiceProvider;
  }

  @Override
  public PlaybackController get() {
    // Ten provider calls, one each, evaluated left to right; a provider that throws stops
    // construction before any PlaybackController is created.
    return newInstance(scopeProviderProvider.get(), stateStoreProvider.get(), eventEmitterProvider.get(), configServiceProvider.get(), deficiencyServiceProvider.get(), timeServiceProvider.get(), exoPlayerProvider.get(), sourceProviderProvider.get(), playbackTimeServiceProvider.get(), timeShiftServiceProvider.get());
  }

  public static PlayerEventsFactory create(Provider<ScopeProvider> scopeProviderProvider,
      Provider<PlayerStore> stateStoreProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<LatencyController> timeServiceProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<SourceRepository> sourceProviderProvider,
      Provider<PositionProvider> playbackTimeServiceProvider,
      Provider<SeekListener> timeShiftServiceProvider) {
    // Static equivalent of the constructor, taking the same argument order.
    return new PlayerEventsFactory(scopeProviderProvider, stateStoreProvider, eventEmitterProvider, configServiceProvider, deficiencyServiceProvider, timeServiceProvider, exoPlayerProvider, sourceProviderProvider, playbackTimeServiceProvider, timeShiftServiceProvider);
  }

  public static PlaybackController newInstance(ScopeProvider scopeProvider, PlayerStore stateStore,
      InternalEventEmitter eventEmitter, ConfigService configService, DeficiencyService deficiencyService,
      LatencyController timeService, ExoPlayerWrapper exoPlayer,
      SourceRepository sourceProvider, PositionProvider playbackTimeService, SeekListener timeShiftService) {
    // Arguments pass through unchanged. All ten parameter types are distinct, so a misordered call
    // is caught at compile time.
    return new PlaybackController(scopeProvider, stateStore, eventEmitter, configService, deficiencyService, timeService, exoPlayer, sourceProvider, playbackTimeService, timeShiftService);
  }
}
