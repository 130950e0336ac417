/*
 * Dagger Factory for CastSessionState backed by CastSessionModule, whose provider returns null,
 * and both the static method and get() pass that null on without a check.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.playback.cast.CastSessionState;

import dagger.internal.Factory;

public final class CastSessionFactory implements Factory<CastSessionState> {
  private final CastSessionModule module;

  public CastSessionFactory(CastSessionModule module) {
    this.module = module;
  }

  public static CastSessionState provideCastSession(CastSessionModule module) {
    return module.provideCastSession();
  }

  @Override
  public CastSessionState get() {
    return provideCastSession(module);
  }

  public static CastSessionFactory create(CastSessionModule module) {
    return new CastSessionFactory(module);
  }
}
