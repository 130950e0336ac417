/*
 * Wraps ApiProvidesModule.provideClient as a Dagger Factory for AdVolumeSynchronizer, and with
 * that module every get() returns null.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.ads.AdVolumeSynchronizer;

import dagger.internal.Factory;

public final class ApiClientFactory implements Factory<AdVolumeSynchronizer> {
  private final ApiProvidesModule module;

  public ApiClientFactory(ApiProvidesModule module) {
    this.module = module;
  }

  @Override
  public AdVolumeSynchronizer get() {
    return provideClient(module);
  }

  public static ApiClientFactory create(ApiProvidesModule module) {
    return new ApiClientFactory(module);
  }

  /**
   * No null check is made here, unlike AssetManagerFactory, so a null from the module reaches the
   * caller.
   */
  public static AdVolumeSynchronizer provideClient(ApiProvidesModule module) {
    return module.provideClient();
  }
}
