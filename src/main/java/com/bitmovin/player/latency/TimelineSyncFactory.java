/*
 * Builds TimelineSync objects from the player store, the player wrapper, a clock and a scope
 * provider. The four providers are kept from construction and each is resolved again on every get
 * call, so each call yields a new instance. create wraps the providers in a factory, and
 * newInstance passes resolved values to the constructor in the same order.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.util.Clock;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineSyncFactory implements Factory<TimelineSync> {
    private final Provider<PlayerStore> playerStateProvider;

    private final Provider<ExoPlayerWrapper> settingsProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<ScopeProvider> scopeProvider;

    public TimelineSyncFactory(Provider<PlayerStore> playerStateProvider,
                               Provider<ExoPlayerWrapper> settingsProvider, Provider<Clock> clockProvider,
                               Provider<ScopeProvider> scopeProvider) {
        this.playerStateProvider = playerStateProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public TimelineSync get() {
        // The argument order must match newInstance and the TimelineSync constructor.
        return newInstance(playerStateProvider.get(), settingsProvider.get(), clockProvider.get(), scopeProvider.get());
    }

    public static TimelineSyncFactory create(Provider<PlayerStore> playerStateProvider,
                                             Provider<ExoPlayerWrapper> settingsProvider, Provider<Clock> clockProvider,
                                             Provider<ScopeProvider> scopeProvider) {
        return new TimelineSyncFactory(playerStateProvider, settingsProvider, clockProvider, scopeProvider);
    }

    public static TimelineSync newInstance(PlayerStore playerState, ExoPlayerWrapper r,
                                           Clock clock, ScopeProvider scopeProvider) {
        return new TimelineSync(playerState, r, clock, scopeProvider);
    }
}
