/*
 * Dagger Factory for AdPlayer that delegates to ApiProvidesModule.provideRepository, which returns
 * null, on each get().
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.ads.AdPlayer;

import dagger.internal.Factory;

public final class ApiRepositoryFactory implements Factory<AdPlayer> {
  private final ApiProvidesModule module;

  public ApiRepositoryFactory(ApiProvidesModule module) {
    this.module = module;
  }

  @Override
  public AdPlayer get() {
    return provideRepository(module);
  }

  public static ApiRepositoryFactory create(ApiProvidesModule module) {
    return new ApiRepositoryFactory(module);
  }

  /**
   * Returns the module's value unchecked, so the null is passed on instead of throwing.
   */
  public static AdPlayer provideRepository(ApiProvidesModule module) {
    return module.provideRepository();
  }
}
