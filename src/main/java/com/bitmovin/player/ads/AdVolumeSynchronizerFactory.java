/*
 * Dagger factory that constructs an AdVolumeSynchronizer from a scope provider, the player store
 * and the advertising service, drawing each dependency from its provider when get() runs.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AdVolumeSynchronizer. Every get() builds a new one.
 */
public final class AdVolumeSynchronizerFactory implements Factory<AdVolumeSynchronizer> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> store;

  private final Provider<AdvertisingService> advertisingService;

  public AdVolumeSynchronizerFactory(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<AdvertisingService> advertisingService) {
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.advertisingService = advertisingService;
  }

  @Override
  public AdVolumeSynchronizer get() {
    // Each provider is asked anew on every call, so whether instances share a store or service
    // depends on how those providers are bound.
    return new AdVolumeSynchronizer(scopeProvider.get(), store.get(), advertisingService.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static AdVolumeSynchronizerFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<AdvertisingService> advertisingService) {
    return new AdVolumeSynchronizerFactory(scopeProvider, store, advertisingService);
  }
}
