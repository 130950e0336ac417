/*
 * The holder class defers building the shared factory until create() first touches it, and JVM
 * class initialization runs that build only once, even under concurrent calls.
 */
package com.bitmovin.player.stream;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new StreamConfigRegistry.
 */
public final class StreamConfigRegistryFactory implements Factory<StreamConfigRegistry> {
  @Override
  public StreamConfigRegistry get() {
    return new StreamConfigRegistry();
  }

  public static StreamConfigRegistryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final StreamConfigRegistryFactory INSTANCE = new StreamConfigRegistryFactory();
  }
}
