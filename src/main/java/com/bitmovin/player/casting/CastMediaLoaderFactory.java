/*
 * Dagger factory for CastMediaLoader: it keeps four providers and resolves each one inside get(),
 * handing the results to the constructor in the order messaging service, dependency creator, scope
 * provider, source repository. create is a static equivalent of the constructor, taking the same
 * arguments.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.util.DependencyCreator;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastMediaLoader. Every get() builds a new one.
 */
public final class CastMediaLoaderFactory implements Factory<CastMediaLoader> {
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<DependencyCreator> dependencyCreator;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceRepository> sourceRepository;

  public CastMediaLoaderFactory(Provider<CastMessagingService> castMessagingService,
      Provider<DependencyCreator> dependencyCreator, Provider<ScopeProvider> scopeProvider,
      Provider<SourceRepository> sourceRepository) {
    this.castMessagingService = castMessagingService;
    this.dependencyCreator = dependencyCreator;
    this.scopeProvider = scopeProvider;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public CastMediaLoader get() {
    // Argument order must match CastMediaLoader's constructor; the four types all differ, so a
    // swap would fail to compile.
    return new CastMediaLoader(castMessagingService.get(), dependencyCreator.get(),
        scopeProvider.get(), sourceRepository.get());
  }

  public static CastMediaLoaderFactory create(Provider<CastMessagingService> castMessagingService,
      Provider<DependencyCreator> dependencyCreator, Provider<ScopeProvider> scopeProvider,
      Provider<SourceRepository> sourceRepository) {
    return new CastMediaLoaderFactory(castMessagingService, dependencyCreator, scopeProvider,
        sourceRepository);
  }
}
