/*
 * Builds PlayerTrackSelector instances for dependency injection, asking the injected provider for
 * a track selection factory on every get call.
 */
package com.bitmovin.player.track.selection;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerTrackSelectorFactory implements Factory<PlayerTrackSelector> {
    private final Provider<ExoTrackSelection.Factory> provider;

    public PlayerTrackSelectorFactory(Provider<ExoTrackSelection.Factory> provider) {
        this.provider = provider;
    }

    @Override
    public PlayerTrackSelector get() {
        return newInstance(this.provider.get());
    }

    public static PlayerTrackSelectorFactory create(Provider<ExoTrackSelection.Factory> provider) {
        return new PlayerTrackSelectorFactory(provider);
    }

    /**
     * Creates the selector directly when a selection factory is already at hand, without going
     * through a provider.
     */
    public static PlayerTrackSelector newInstance(ExoTrackSelection.Factory factory) {
        return new PlayerTrackSelector(factory);
    }
}
