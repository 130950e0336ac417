package com.bitmovin.player.buffer;

import com.bitmovin.player.latency.LatencyController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BufferService on the latency controller. Every get() builds a new one.
 */
public final class BufferServiceFactory implements Factory<BufferService> {
  private final Provider<LatencyController> latencyController;

  public BufferServiceFactory(Provider<LatencyController> latencyController) {
    this.latencyController = latencyController;
  }

  @Override
  public BufferService get() {
    return new BufferService(latencyController.get());
  }

  public static BufferServiceFactory create(Provider<LatencyController> latencyController) {
    return new BufferServiceFactory(latencyController);
  }
}
