/*
 * Dagger factory for VideoQualityFilter. The constructor stores providers for the player wrapper,
 * event emitter and Clock, and each get() resolves them in that order and builds a new filter
 * through newInstance. If the clock binding is unscoped, each filter gets its own Clock. That
 * changes nothing, because Clock holds no state and only reads the system's elapsed time.
 */
package com.bitmovin.player.tracks.video.quality;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoQualityFilterFactory implements Factory<VideoQualityFilter> {
  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<Clock> clockProvider;

  public VideoQualityFilterFactory(Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<Clock> clockProvider) {
    this.exoPlayerProvider = exoPlayerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public VideoQualityFilter get() {
    return newInstance(exoPlayerProvider.get(), eventEmitterProvider.get(), clockProvider.get());
  }

  public static VideoQualityFilterFactory create(Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<InternalEventEmitter> eventEmitterProvider, Provider<Clock> clockProvider) {
    return new VideoQualityFilterFactory(exoPlayerProvider, eventEmitterProvider, clockProvider);
  }

  /**
   * Direct path for callers that already hold the three dependencies.
   */
  public static VideoQualityFilter newInstance(ExoPlayerWrapper exoPlayer,
      InternalEventEmitter eventEmitter, Clock clock) {
    return new VideoQualityFilter(exoPlayer, eventEmitter, clock);
  }
}
