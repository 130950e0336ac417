/*
 * Dagger factory for DependencyCreator, whose constructor takes no arguments.
 */
package com.bitmovin.player.util;

import dagger.internal.Factory;

/**
 * Builds DependencyCreator; named apart from DependencyCreatorFactory,
 * the ads' helper. Every get() builds a new one.
 */
public final class DependencyCreator_Factory implements Factory<DependencyCreator> {
  @Override
  public DependencyCreator get() {
    return new DependencyCreator();
  }

  /**
   * Unlike NoOpVrApiFactory, this hands out a new factory on every call instead of a shared one.
   */
  public static DependencyCreator_Factory create() {
    return new DependencyCreator_Factory();
  }
}
