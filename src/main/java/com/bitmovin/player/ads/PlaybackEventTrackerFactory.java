/*
 * Dagger factory for PlaybackEventTracker, whose only dependency is the internal event emitter,
 * taken from its provider on each get().
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.event.InternalEventEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlaybackEventTracker,
 * the playback callbacks of the ad player. Every get() builds a new one.
 */
public final class PlaybackEventTrackerFactory implements Factory<PlaybackEventTracker> {
  private final Provider<InternalEventEmitter> eventEmitter;

  public PlaybackEventTrackerFactory(Provider<InternalEventEmitter> eventEmitter) {
    this.eventEmitter = eventEmitter;
  }

  @Override
  public PlaybackEventTracker get() {
    // Whether trackers share one emitter depends on how the provider is bound.
    return new PlaybackEventTracker(eventEmitter.get());
  }

  /**
   * Static entry point, the same as calling the constructor.
   */
  public static PlaybackEventTrackerFactory create(Provider<InternalEventEmitter> eventEmitter) {
    return new PlaybackEventTrackerFactory(eventEmitter);
  }
}
