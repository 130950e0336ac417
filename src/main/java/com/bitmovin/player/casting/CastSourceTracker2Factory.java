package com.bitmovin.player.casting;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSourceTracker2. Every get() builds a new one.
 */
public final class CastSourceTracker2Factory implements Factory<CastSourceTracker2> {
  private final Provider<CastMessageBus> castSourcesMapper;

  private final Provider<CastSourcesManager> castSourcesManager;

  public CastSourceTracker2Factory(Provider<CastMessageBus> castSourcesMapper,
      Provider<CastSourcesManager> castSourcesManager) {
    this.castSourcesMapper = castSourcesMapper;
    this.castSourcesManager = castSourcesManager;
  }

  @Override
  public CastSourceTracker2 get() {
    return new CastSourceTracker2(castSourcesMapper.get(), castSourcesManager.get());
  }

  public static CastSourceTracker2Factory create(Provider<CastMessageBus> castSourcesMapper,
      Provider<CastSourcesManager> castSourcesManager) {
    return new CastSourceTracker2Factory(castSourcesMapper, castSourcesManager);
  }
}
