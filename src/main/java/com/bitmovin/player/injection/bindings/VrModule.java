/*
 * A Dagger Factory whose get() always returns null.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.api.vr.VrRenderer;

import dagger.internal.Factory;

/**
 * Provides the VR renderer the player starts with: none, until one is set through the VR API.
 */
public final class VrModule implements Factory<VrRenderer> {
  @Override
  public VrRenderer get() {
    return null;
  }

  public static VrModule create() {
    // Every call returns the one INSTANCE; the holder class is loaded on first use, so the
    // instance is created lazily.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final VrModule INSTANCE = new VrModule();
  }
}
