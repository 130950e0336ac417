/*
 * Dagger Factory for CastSourcesManager that forwards to
 * CastingProvidesModule.provideCastController, whose body returns null.
 */
package com.bitmovin.player.injection.bindings;

import dagger.internal.Factory;

public final class CastManagerFactory implements Factory<com.bitmovin.player.casting.CastSourcesManager> {
  private final CastingProvidesModule module;

  public CastManagerFactory(CastingProvidesModule module) {
    this.module = module;
  }

  @Override
  public com.bitmovin.player.casting.CastSourcesManager get() {
    return provideCastController(module);
  }

  public static CastManagerFactory create(CastingProvidesModule module) {
    return new CastManagerFactory(module);
  }

  /**
   * There is no null check, so every get() hands the module's null to the injection site.
   */
  public static com.bitmovin.player.casting.CastSourcesManager provideCastController(
      CastingProvidesModule module) {
    return module.provideCastController();
  }
}
