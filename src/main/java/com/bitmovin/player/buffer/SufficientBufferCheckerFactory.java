/*
 * Produces SufficientBufferChecker instances for Dagger; the checker's only dependency is the
 * SourceRepository. Each get() fetches the repository from the provider and constructs a new
 * checker.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SufficientBufferCheckerFactory implements Factory<SufficientBufferChecker> {
  private final Provider<SourceRepository> sourceRepository;

  public SufficientBufferCheckerFactory(Provider<SourceRepository> sourceRepository) {
    this.sourceRepository = sourceRepository;
  }

  @Override
  public SufficientBufferChecker get() {
    return newInstance(sourceRepository.get());
  }

  public static SufficientBufferCheckerFactory create(Provider<SourceRepository> sourceRepository) {
    return new SufficientBufferCheckerFactory(sourceRepository);
  }

  /**
   * Usable without a provider when a SourceRepository instance is already at hand.
   */
  public static SufficientBufferChecker newInstance(SourceRepository sourceRepository) {
    return new SufficientBufferChecker(sourceRepository);
  }
}
