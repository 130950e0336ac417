/*
 * Dagger factory for LiveEdgeCalculator, whose single factory instance is built lazily.
 */
package com.bitmovin.player.playback.latency.live;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new LiveEdgeCalculator.
 */
public final class LiveEdgeCalculatorFactory implements Factory<LiveEdgeCalculator> {
  @Override
  public LiveEdgeCalculator get() {
    return new LiveEdgeCalculator();
  }

  public static LiveEdgeCalculatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initialises this holder, and so INSTANCE, on the first create() call, once and without
   * locking.
   */
  private static final class InstanceHolder {
    private static final LiveEdgeCalculatorFactory INSTANCE = new LiveEdgeCalculatorFactory();
  }
}
