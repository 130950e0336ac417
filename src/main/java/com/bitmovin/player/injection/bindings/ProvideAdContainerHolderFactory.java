/*
 * A Dagger Factory with no inputs, since the holder's constructor takes none.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.ads.AdViewGroupHolder;

import dagger.internal.Factory;

/**
 * Builds the holder of the view group that ads show in. Every get() builds a new one.
 */
public final class ProvideAdContainerHolderFactory implements Factory<AdViewGroupHolder> {
  @Override
  public AdViewGroupHolder get() {
    return new AdViewGroupHolder();
  }

  /**
   * Makes a new factory on every call; it has no fields, so any instance works the same.
   */
  public static ProvideAdContainerHolderFactory create() {
    return new ProvideAdContainerHolderFactory();
  }
}
