/*
 * Supplies PersistedStateService to the dependency graph. create() stores eight providers without
 * calling them; each get() then asks every provider for a value, in constructor order, and passes
 * the results to newInstance, which calls the constructor. Nothing is cached here, so whether two
 * services share a store or preferences depends only on how those providers are scoped.
 */
package com.bitmovin.player.playback.persistence;

import android.content.SharedPreferences;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.HttpRequester;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.Clock;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistedStateServiceFactory implements Factory<PersistedStateService> {
  /**
   * Like every provider field below, read only inside get(); none is called while the factory is
   * built, so dependencies stay unresolved until a service is requested.
   */
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> storeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<SeekTimeConverter> seekTimeConverterProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HttpRequester> httpRequesterProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Stores the providers as given with no null checks, so a null provider fails only when get()
   * calls it.
   */
  public PersistedStateServiceFactory(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> storeProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SeekTimeConverter> seekTimeConverterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpRequester> httpRequesterProvider, Provider<Clock> clockProvider) {
    this.scopeProvider = scopeProvider;
    this.storeProvider = storeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.seekTimeConverterProvider = seekTimeConverterProvider;
    this.configServiceProvider = configServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.httpRequesterProvider = httpRequesterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PersistedStateService get() {
    // Each provider runs once per call, left to right, so one that throws stops the build before
    // later providers are touched, and every call yields a new service.
    return newInstance(scopeProvider.get(), storeProvider.get(), eventEmitterProvider.get(),
        seekTimeConverterProvider.get(), configServiceProvider.get(),
        sharedPreferencesProvider.get(), httpRequesterProvider.get(), clockProvider.get());
  }

  /**
   * Does the same as the constructor; each call returns a new factory, unlike the stateless
   * factories that share one instance.
   */
  public static PersistedStateServiceFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> storeProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SeekTimeConverter> seekTimeConverterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HttpRequester> httpRequesterProvider, Provider<Clock> clockProvider) {
    return new PersistedStateServiceFactory(scopeProvider, storeProvider, eventEmitterProvider,
        seekTimeConverterProvider, configServiceProvider, sharedPreferencesProvider,
        httpRequesterProvider, clockProvider);
  }

  /**
   * Lets callers that already hold the values build a service without providers; it is the only
   * place here that calls the constructor.
   */
  public static PersistedStateService newInstance(ScopeProvider scopeProvider, PlayerStore store,
      InternalEventEmitter eventEmitter, SeekTimeConverter seekTimeConverter, ConfigService configService,
      SharedPreferences sharedPreferences, HttpRequester httpRequester, Clock clock) {
    return new PersistedStateService(scopeProvider, store, eventEmitter, seekTimeConverter,
        configService, sharedPreferences, httpRequester, clock);
  }
}
