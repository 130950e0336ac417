/*
 * Builds a CastPlayer for Dagger from eight dependencies: player store, source repository,
 * CastContext, cast messaging service, cast media loader, Android Handler, internal event emitter
 * and config service. The constructor and create only keep Provider handles. get() resolves each
 * one and hands the results to newInstance, the one place in this class that calls the CastPlayer
 * constructor. Callers that already hold the instances can call newInstance directly.
 */
package com.bitmovin.player.playback;

import android.os.Handler;

import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastPlaybackFactory implements Factory<CastPlayer> {
  /**
   * Each field holds a Provider rather than a value, so every get() call resolves it again,
   * following whatever scoping that provider applies.
   */
  private final Provider<PlayerStore> storeProvider;

  private final Provider<SourceRepository> sourceProviderProvider;

  private final Provider<CastContext> castContextProvider;

  private final Provider<CastMessagingService> castMessagingServiceProvider;

  private final Provider<CastMediaLoader> castMediaLoaderProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<ConfigService> configServiceProvider;

  public CastPlaybackFactory(Provider<PlayerStore> storeProvider,
      Provider<SourceRepository> sourceProviderProvider, Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider, Provider<Handler> handlerProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider) {
    // Plain assignment with no provider called, so the factory can be built before any dependency
    // is available.
    this.storeProvider = storeProvider;
    this.sourceProviderProvider = sourceProviderProvider;
    this.castContextProvider = castContextProvider;
    this.castMessagingServiceProvider = castMessagingServiceProvider;
    this.castMediaLoaderProvider = castMediaLoaderProvider;
    this.handlerProvider = handlerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public CastPlayer get() {
    // Providers are queried left to right in argument order, once each per get(), and a provider
    // that throws stops construction before newInstance runs.
    return newInstance(storeProvider.get(), sourceProviderProvider.get(), castContextProvider.get(), castMessagingServiceProvider.get(), castMediaLoaderProvider.get(), handlerProvider.get(), eventEmitterProvider.get(), configServiceProvider.get());
  }

  public static CastPlaybackFactory create(Provider<PlayerStore> storeProvider,
      Provider<SourceRepository> sourceProviderProvider, Provider<CastContext> castContextProvider,
      Provider<CastMessagingService> castMessagingServiceProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider, Provider<Handler> handlerProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider) {
    // Static equivalent of the constructor, taking the same arguments in the same order.
    return new CastPlaybackFactory(storeProvider, sourceProviderProvider, castContextProvider, castMessagingServiceProvider, castMediaLoaderProvider, handlerProvider, eventEmitterProvider, configServiceProvider);
  }

  public static CastPlayer newInstance(PlayerStore store, SourceRepository sourceProvider,
      CastContext castContext, CastMessagingService castMessagingService, CastMediaLoader castMediaLoader,
      Handler handler, InternalEventEmitter eventEmitter, ConfigService configService) {
    // Arguments pass straight through. All eight parameter types differ, so a swapped argument
    // fails to compile instead of wiring the wrong dependency.
    return new CastPlayer(store, sourceProvider, castContext, castMessagingService, castMediaLoader, handler, eventEmitter, configService);
  }
}
