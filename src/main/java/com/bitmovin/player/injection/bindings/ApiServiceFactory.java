/*
 * Dagger Factory for AdsApi backed by ApiProvidesModule.provideApi; the static provideApi lets
 * callers reach the binding without a factory instance.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.ads.AdsApi;

import dagger.internal.Factory;

public final class ApiServiceFactory implements Factory<AdsApi> {
  private final ApiProvidesModule module;

  public ApiServiceFactory(ApiProvidesModule module) {
    this.module = module;
  }

  @Override
  public AdsApi get() {
    return provideApi(module);
  }

  public static ApiServiceFactory create(ApiProvidesModule module) {
    return new ApiServiceFactory(module);
  }

  /**
   * Unchecked delegate, so the module's null is returned as it is.
   */
  public static AdsApi provideApi(ApiProvidesModule module) {
    return module.provideApi();
  }
}
