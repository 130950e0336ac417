/*
 * Holds a Provider for each of AdManager's nine constructor arguments and calls them only inside
 * get(), passing the values in the constructor's order; create() is the static form of the
 * constructor. Whether two get() calls share a dependency depends on each Provider's scope.
 */
package com.bitmovin.player.ads;

import android.content.Context;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AdManager. Every get() builds a new one.
 */
public final class AdManagerFactory implements Factory<AdManager> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<Context> context;

  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ConfigService> configService;

  private final Provider<LatencyController> timeService;

  private final Provider<PlaybackService> playbackService;

  /**
   * The PlaybackCallbacks handed to AdManager; VideoAdPlayer reports its ad playback to an object
   * of this type.
   */
  private final Provider<PlaybackCallbacks> playbackCallbacks;

  /**
   * The same holder type PlayerImplFactory passes to PlayerImpl; whether both receive one instance
   * depends on the provider's scope.
   */
  private final Provider<AdViewGroupHolder> adViewGroupHolder;

  /**
   * Stores the providers without calling any, so nothing is built until get().
   */
  public AdManagerFactory(Provider<ScopeProvider> scopeProvider, Provider<Context> context,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<LatencyController> timeService,
      Provider<PlaybackService> playbackService, Provider<PlaybackCallbacks> playbackCallbacks,
      Provider<AdViewGroupHolder> adViewGroupHolder) {
    this.scopeProvider = scopeProvider;
    this.context = context;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    this.timeService = timeService;
    this.playbackService = playbackService;
    this.playbackCallbacks = playbackCallbacks;
    this.adViewGroupHolder = adViewGroupHolder;
  }

  @Override
  public AdManager get() {
    // Each provider is called once per get(), in the constructor's parameter order, which this
    // argument list must keep.
    return new AdManager(scopeProvider.get(), context.get(), store.get(), eventEmitter.get(),
        configService.get(), timeService.get(), playbackService.get(), playbackCallbacks.get(),
        adViewGroupHolder.get());
  }

  public static AdManagerFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<Context> context, Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<LatencyController> timeService,
      Provider<PlaybackService> playbackService, Provider<PlaybackCallbacks> playbackCallbacks,
      Provider<AdViewGroupHolder> adViewGroupHolder) {
    return new AdManagerFactory(scopeProvider, context, store, eventEmitter, configService,
        timeService, playbackService, playbackCallbacks, adViewGroupHolder);
  }
}
