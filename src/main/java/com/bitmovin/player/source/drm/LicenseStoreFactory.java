/*
 * Dagger factory for LicenseStore with a lazily built shared factory.
 */
package com.bitmovin.player.source.drm;

import com.bitmovin.player.source.drm.license.LicenseStore;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new LicenseStore.
 */
public final class LicenseStoreFactory implements Factory<LicenseStore> {
  @Override
  public LicenseStore get() {
    return new LicenseStore();
  }

  public static LicenseStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM builds INSTANCE on first use of this holder, in the first create(), once.
   */
  private static final class InstanceHolder {
    private static final LicenseStoreFactory INSTANCE = new LicenseStoreFactory();
  }
}
