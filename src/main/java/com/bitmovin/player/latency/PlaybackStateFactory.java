/*
 * Builds PlaybackState objects from an id, the internal event emitter and the player wrapper,
 * resolving all three providers anew on every get call. create wraps the providers in a factory,
 * and newInstance passes resolved values to the constructor in the same order.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStateFactory implements Factory<PlaybackState> {
    private final Provider<String> idProvider;

    private final Provider<InternalEventEmitter> eventProvider;

    private final Provider<ExoPlayerWrapper> settingsProvider;

    public PlaybackStateFactory(Provider<String> idProvider, Provider<InternalEventEmitter> eventProvider,
                                Provider<ExoPlayerWrapper> settingsProvider) {
        this.idProvider = idProvider;
        this.eventProvider = eventProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PlaybackState get() {
        // Each call builds a separate PlaybackState.
        return newInstance(idProvider.get(), eventProvider.get(), settingsProvider.get());
    }

    public static PlaybackStateFactory create(Provider<String> idProvider,
                                              Provider<InternalEventEmitter> eventProvider, Provider<ExoPlayerWrapper> settingsProvider) {
        return new PlaybackStateFactory(idProvider, eventProvider, settingsProvider);
    }

    public static PlaybackState newInstance(String id, InternalEventEmitter event,
                                            ExoPlayerWrapper r) {
        return new PlaybackState(id, event, r);
    }
}
