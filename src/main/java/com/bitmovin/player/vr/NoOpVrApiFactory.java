/*
 * Shares one factory lazily, while its get() still builds a new NoOpVrApi each time.
 */
package com.bitmovin.player.vr;

import dagger.internal.Factory;

/**
 * Builds NoOpVrApi, the VR API of the cast player. Holds no state; create() returns the shared
 * instance.
 */
public final class NoOpVrApiFactory implements Factory<NoOpVrApi> {
  @Override
  public NoOpVrApi get() {
    return new NoOpVrApi();
  }

  public static NoOpVrApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initialises this holder on the first create() call, exactly once even across threads.
   */
  private static final class InstanceHolder {
    private static final NoOpVrApiFactory INSTANCE = new NoOpVrApiFactory();
  }
}
