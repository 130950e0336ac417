/*
 * Dagger factory with no inputs; create() returns a new factory on each call rather than a shared
 * one.
 */
package com.bitmovin.player.util;

import dagger.internal.Factory;

/**
 * Builds ScopeProvider. Every get() builds a new one.
 */
public final class ScopeProviderFactory implements Factory<ScopeProvider> {
  @Override
  public ScopeProvider get() {
    return new ScopeProvider();
  }

  public static ScopeProviderFactory create() {
    return new ScopeProviderFactory();
  }
}
