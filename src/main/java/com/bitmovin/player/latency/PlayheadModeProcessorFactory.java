/*
 * Turns five providers into PlayheadModeProcessor instances. get() resolves them and hands the
 * values to the static newInstance, which code already holding the dependencies can call without a
 * factory.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PlayheadModeProcessor. Each get() resolves all five providers again and
 * constructs a new processor.
 */
public final class PlayheadModeProcessorFactory implements Factory<PlayheadModeProcessor> {
    /**
     * Holds a provider of a ScopeProvider; whether processors share one depends on that provider,
     * not on this factory.
     */
    private final Provider<ScopeProvider> scopeProvider;

    /**
     * Resolved on each get(), so each processor receives whatever store the provider gives at that
     * time.
     */
    private final Provider<PlayerStore> playerStateProvider;

    private final Provider<InternalEventEmitter> eventEmitterProvider;

    private final Provider<SourceRepository> sourceProvider;

    /**
     * Supplies the ExoPlayerWrapper, the fifth constructor argument.
     */
    private final Provider<ExoPlayerWrapper> settingsProvider;

    public PlayheadModeProcessorFactory(Provider<ScopeProvider> scopeProvider,
                                     Provider<PlayerStore> playerStateProvider,
                                     Provider<InternalEventEmitter> eventEmitterProvider, Provider<SourceRepository> sourceProvider,
                                     Provider<ExoPlayerWrapper> settingsProvider) {
        // The providers are stored unresolved; a failing one surfaces only when get() runs.
        this.scopeProvider = scopeProvider;
        this.playerStateProvider = playerStateProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Java evaluates the arguments left to right, so if one provider throws, those after it are
     * not called and no processor is built.
     */
    @Override
    public PlayheadModeProcessor get() {
        // Provider order must match newInstance: scope provider, store, event emitter, source
        // repository, player wrapper.
        return newInstance(scopeProvider.get(), playerStateProvider.get(), eventEmitterProvider.get(), sourceProvider.get(), settingsProvider.get());
    }

    /**
     * Only wraps the providers; none is resolved until get().
     */
    public static PlayheadModeProcessorFactory create(
            Provider<ScopeProvider> scopeProvider,
            Provider<PlayerStore> playerStateProvider,
            Provider<InternalEventEmitter> eventEmitterProvider,
            Provider<SourceRepository> sourceProvider,
            Provider<ExoPlayerWrapper> settingsProvider) {
        // Each call makes a separate factory; a factory holds only its providers.
        return new PlayheadModeProcessorFactory(scopeProvider, playerStateProvider, eventEmitterProvider, sourceProvider, settingsProvider);
    }

    /**
     * The order must match the PlayheadModeProcessor constructor.
     */
    public static PlayheadModeProcessor newInstance(ScopeProvider scopeProvider, PlayerStore playerState,
                                                    InternalEventEmitter eventEmitter, SourceRepository source,
                                                    ExoPlayerWrapper r) {
        // Arguments pass straight through without checks; a null result from a provider reaches
        // the constructor as null.
        return new PlayheadModeProcessor(scopeProvider, playerState, eventEmitter, source, r);
    }
}
