package com.bitmovin.player.casting;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSourceTracker2. Every get() builds a new one.
 */
public final class CastSourceTracker2Factory implements Factory<CastSourceTracker2> {
  private final Provider<CastMessageBus> castMessageBus;

  private final Provider<CastSourcesManager> castSourcesManager;

  public CastSourceTracker2Factory(Provider<CastMessageBus> castMessageBus,
      Provider<CastSourcesManager> castSourcesManager) {
    this.castMessageBus = castMessageBus;
    this.castSourcesManager = castSourcesManager;
  }

  @Override
  public CastSourceTracker2 get() {
    return new CastSourceTracker2(castMessageBus.get(), castSourcesManager.get());
  }

  public static CastSourceTracker2Factory create(Provider<CastMessageBus> castMessageBus,
      Provider<CastSourcesManager> castSourcesManager) {
    return new CastSourceTracker2Factory(castMessageBus, castSourcesManager);
  }
}
