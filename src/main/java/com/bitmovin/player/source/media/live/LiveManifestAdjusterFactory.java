/*
 * Dagger factory that resolves the clock sync service on each get() and builds a
 * LiveManifestAdjuster from it.
 */
package com.bitmovin.player.source.media.live;

import com.bitmovin.player.playback.latency.sync.ClockSyncService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LiveManifestAdjuster on the clock sync service. Every get() builds a new one.
 */
public final class LiveManifestAdjusterFactory implements Factory<LiveManifestAdjuster> {
  private final Provider<ClockSyncService> clockSyncService;

  public LiveManifestAdjusterFactory(Provider<ClockSyncService> clockSyncService) {
    this.clockSyncService = clockSyncService;
  }

  @Override
  public LiveManifestAdjuster get() {
    // Whether adjusters share one clock sync service depends on that provider's scope.
    return new LiveManifestAdjuster(clockSyncService.get());
  }

  /**
   * Returns a new factory each call.
   */
  public static LiveManifestAdjusterFactory create(Provider<ClockSyncService> clockSyncService) {
    return new LiveManifestAdjusterFactory(clockSyncService);
  }
}
