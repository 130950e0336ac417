package com.bitmovin.player.ads;

import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlaybackEventTracker,
      the playback callbacks of the ad player. Every get() builds a new one.
 */
public final class AdEventRelayFactory implements Factory<PlaybackEventTracker> {
  private final Provider<EventEmitter2> eventEmitter;

  public AdEventRelayFactory(Provider<EventEmitter2> eventEmitter) {
    this.eventEmitter = eventEmitter;
  }

  @Override
  public PlaybackEventTracker get() {
    return new PlaybackEventTracker(eventEmitter.get());
  }

  public static AdEventRelayFactory create(Provider<EventEmitter2> eventEmitter) {
    return new AdEventRelayFactory(eventEmitter);
  }
}
