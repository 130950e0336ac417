/*
 * Keeps three providers unresolved until get(), then builds through the static newInstance, which
 * callers already holding the values can use directly.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LiveLatencyProvider on every get() from the store, the source repository and the
 * player wrapper, all resolved afresh.
 */
public final class LiveLatencyProviderFactory implements Factory<LiveLatencyProvider> {
    private final Provider<PlayerStore> playerStateProvider;

    private final Provider<SourceRepository> sourceProvider;

    /**
     * Supplies the ExoPlayerWrapper, the third argument.
     */
    private final Provider<ExoPlayerWrapper> settingsProvider;

    public LiveLatencyProviderFactory(Provider<PlayerStore> playerStateProvider,
                                 Provider<SourceRepository> sourceProvider, Provider<ExoPlayerWrapper> settingsProvider) {
        // Only the providers are stored; a provider that fails does so when get() runs, not here.
        this.playerStateProvider = playerStateProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public LiveLatencyProvider get() {
        // Arguments are evaluated left to right, so the store is resolved first; if one provider
        // throws, the later ones are not called.
        return newInstance(playerStateProvider.get(), sourceProvider.get(), settingsProvider.get());
    }

    /**
     * Does the same as the constructor; each call makes a separate factory with no shared state.
     */
    public static LiveLatencyProviderFactory create(Provider<PlayerStore> playerStateProvider,
                                               Provider<SourceRepository> sourceProvider,
                                               Provider<ExoPlayerWrapper> settingsProvider) {
        return new LiveLatencyProviderFactory(playerStateProvider, sourceProvider, settingsProvider);
    }

    /**
     * Argument order matches the LiveLatencyProvider constructor: store, source repository, player
     * wrapper. get() relies on this order.
     */
    public static LiveLatencyProvider newInstance(PlayerStore playerState, SourceRepository source,
                                                  ExoPlayerWrapper r) {
        // The dependencies pass unchanged to the constructor, and none is checked for null here.
        return new LiveLatencyProvider(playerState, source, r);
    }
}
