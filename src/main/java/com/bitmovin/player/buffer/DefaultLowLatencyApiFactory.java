/*
 * Dagger factory that resolves the LatencyController provider inside each get() and wraps the
 * result in a new DefaultLowLatencyApi; create is a static equivalent of the constructor.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.latency.LatencyController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DefaultLowLatencyApi on the latency controller. Every get() builds a new one.
 */
public final class DefaultLowLatencyApiFactory implements Factory<DefaultLowLatencyApi> {
  private final Provider<LatencyController> latencyController;

  public DefaultLowLatencyApiFactory(Provider<LatencyController> latencyController) {
    this.latencyController = latencyController;
  }

  @Override
  public DefaultLowLatencyApi get() {
    // The controller is fetched per call, so whether two instances share one controller depends on
    // how that provider is scoped.
    return new DefaultLowLatencyApi(latencyController.get());
  }

  public static DefaultLowLatencyApiFactory create(Provider<LatencyController> latencyController) {
    return new DefaultLowLatencyApiFactory(latencyController);
  }
}
