/*
 * Supplies a CurrentCastSourceTracker for injection from a mapper provider and a manager provider.
 * get resolves both on every call and builds a new tracker. That tracker registers its change
 * listener with the resolved mapper while it is constructed.
 */
package com.bitmovin.player.casting;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CurrentCastSourceTracker. Every get() builds a new one.
 */
public final class CurrentCastSourceTrackerFactory implements Factory<CurrentCastSourceTracker> {
  private final Provider<CastSourcesMapper> castSourcesMapper;

  private final Provider<CastSourcesManager> castSourcesManager;

  public CurrentCastSourceTrackerFactory(Provider<CastSourcesMapper> castSourcesMapper,
      Provider<CastSourcesManager> castSourcesManager) {
    this.castSourcesMapper = castSourcesMapper;
    this.castSourcesManager = castSourcesManager;
  }

  @Override
  public CurrentCastSourceTracker get() {
    // The mapper is resolved before the manager, in the constructor's parameter order.
    return new CurrentCastSourceTracker(castSourcesMapper.get(), castSourcesManager.get());
  }

  public static CurrentCastSourceTrackerFactory create(Provider<CastSourcesMapper> castSourcesMapper,
      Provider<CastSourcesManager> castSourcesManager) {
    return new CurrentCastSourceTrackerFactory(castSourcesMapper, castSourcesManager);
  }
}
