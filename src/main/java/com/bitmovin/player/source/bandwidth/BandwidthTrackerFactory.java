/*
 * Dagger factory for BandwidthTracker, sharing one lazily built factory.
 */
package com.bitmovin.player.source.bandwidth;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new BandwidthTracker.
 */
public final class BandwidthTrackerFactory implements Factory<BandwidthTracker> {
  @Override
  public BandwidthTracker get() {
    return new BandwidthTracker();
  }

  public static BandwidthTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM builds INSTANCE when this holder is first used, on the first create(), once and
   * without locks.
   */
  private static final class InstanceHolder {
    private static final BandwidthTrackerFactory INSTANCE = new BandwidthTrackerFactory();
  }
}
