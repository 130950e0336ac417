/*
 * Holds three providers. On each get() it asks each provider for one value and passes them to
 * newInstance, so whether listeners share a store or player depends only on what those providers
 * return. create does the same as calling the constructor.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new WindowSourceListener from the id, source store and
 * player wrapper.
 */
public final class WindowSourceListenerFactory implements Factory<WindowSourceListener> {
    private final Provider<String> idProvider;

    /**
     * Supplies the SourceStore, the second constructor argument.
     */
    private final Provider<SourceStore> trackProvider;

    /**
     * Supplies the ExoPlayerWrapper, the third constructor argument.
     */
    private final Provider<ExoPlayerWrapper> settingsProvider;

    public WindowSourceListenerFactory(Provider<String> idProvider, Provider<SourceStore> trackProvider,
                                 Provider<ExoPlayerWrapper> settingsProvider) {
        this.idProvider = idProvider;
        this.trackProvider = trackProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public WindowSourceListener get() {
        // The providers are asked in argument order, once each per call; a provider that throws
        // ends the call before any listener is built.
        return newInstance(idProvider.get(), trackProvider.get(), settingsProvider.get());
    }

    public static WindowSourceListenerFactory create(Provider<String> idProvider,
                                               Provider<SourceStore> trackProvider,
                                               Provider<ExoPlayerWrapper> settingsProvider) {
        return new WindowSourceListenerFactory(idProvider, trackProvider, settingsProvider);
    }

    /**
     * Arguments go to the constructor unchanged in this order: id, source store, player wrapper.
     */
    public static WindowSourceListener newInstance(String id, SourceStore track,
                                                   ExoPlayerWrapper r) {
        return new WindowSourceListener(id, track, r);
    }
}
