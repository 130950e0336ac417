/*
 * Dagger factory that asks its provider for a renderer on every get() and wraps it in a new
 * VrRendererHolder, so each holder starts with the renderer the provider gives at that moment.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VrRendererHolder around the renderer the provider gives, which may be null.
 */
public final class VrRendererHolderFactory implements Factory<VrRendererHolder> {
  private final Provider<VrRenderer> renderer;

  public VrRendererHolderFactory(Provider<VrRenderer> renderer) {
    this.renderer = renderer;
  }

  @Override
  public VrRendererHolder get() {
    return new VrRendererHolder(renderer.get());
  }

  public static VrRendererHolderFactory create(Provider<VrRenderer> renderer) {
    return new VrRendererHolderFactory(renderer);
  }
}
