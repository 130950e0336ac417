/*
 * Builds a SourceManager for Dagger from an internal event emitter and a player store. get()
 * resolves both providers and passes them to newInstance, which alone constructs the
 * SourceManager, and create is a static twin of the constructor.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventForwarderFactory implements Factory<SourceManager> {
  private final Provider<InternalEventEmitter> eventBusProvider;

  private final Provider<PlayerStore> playbackContextProvider;

  public EventForwarderFactory(Provider<InternalEventEmitter> eventBusProvider,
      Provider<PlayerStore> playbackContextProvider) {
    this.eventBusProvider = eventBusProvider;
    this.playbackContextProvider = playbackContextProvider;
  }

  @Override
  public SourceManager get() {
    // The emitter is resolved before the store, and both are fetched anew on each get() call.
    return newInstance(eventBusProvider.get(), playbackContextProvider.get());
  }

  public static EventForwarderFactory create(Provider<InternalEventEmitter> eventBusProvider,
      Provider<PlayerStore> playbackContextProvider) {
    return new EventForwarderFactory(eventBusProvider, playbackContextProvider);
  }

  public static SourceManager newInstance(InternalEventEmitter eventBus, PlayerStore playbackContext) {
    return new SourceManager(eventBus, playbackContext);
  }
}
