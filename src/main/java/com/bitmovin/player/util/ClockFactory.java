/*
 * Holds no state and has no newInstance, so get() calls the Clock constructor directly.
 */
package com.bitmovin.player.util;

import dagger.internal.Factory;

/**
 * Builds the Clock that latency and live timing read. Every get() builds a new one.
 */
public final class ClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return new Clock();
  }

  public static ClockFactory create() {
    return new ClockFactory();
  }
}
