/*
 * Builds DefaultLatencyController instances from ten providers in the generated factory style. The
 * providers are stored at construction and resolved only in get, so each get asks every provider
 * again and builds a new controller; whether dependencies are shared depends on the providers.
 * newInstance takes already resolved dependencies in constructor order, and create wraps the
 * providers in a factory. Because the controller registers its event listeners in its constructor,
 * every instance built this way listens to the emitter until disposed.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.latency.timer.TimerProvider;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultLatencyControllerFactory implements Factory<DefaultLatencyController> {
    /**
     * One provider per controller dependency, declared in the same order as the controller
     * constructor's parameters.
     */
    private final Provider<PlayerStore> playerStoreProvider;

    private final Provider<InternalEventEmitter> eventEmitterProvider;

    private final Provider<SourceRepository> sourceRepositoryProvider;

    private final Provider<ConfigService> configServiceProvider;

    private final Provider<SufficientBufferChecker> bufferCheckerProvider;

    private final Provider<ExoPlayerWrapper> exoPlayerProvider;

    private final Provider<TimerProvider> timerProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<LiveClock> liveClockProvider;

    private final Provider<PositionProvider> positionProvider;

    /**
     * Only stores the providers; nothing is resolved or built here.
     */
    public DefaultLatencyControllerFactory(Provider<PlayerStore> playerStoreProvider,
                                           Provider<InternalEventEmitter> eventEmitterProvider,
                                           Provider<SourceRepository> sourceRepositoryProvider, Provider<ConfigService> configServiceProvider,
                                           Provider<SufficientBufferChecker> bufferCheckerProvider,
                                           Provider<ExoPlayerWrapper> exoPlayerProvider, Provider<TimerProvider> timerProvider,
                                           Provider<Clock> clockProvider, Provider<LiveClock> liveClockProvider,
                                           Provider<PositionProvider> positionProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceRepositoryProvider = sourceRepositoryProvider;
        this.configServiceProvider = configServiceProvider;
        this.bufferCheckerProvider = bufferCheckerProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.timerProvider = timerProvider;
        this.clockProvider = clockProvider;
        this.liveClockProvider = liveClockProvider;
        this.positionProvider = positionProvider;
    }

    @Override
    public DefaultLatencyController get() {
        // Each provider is resolved in parameter order; all ten types are distinct, so swapping
        // two arguments fails to compile rather than miswiring.
        return newInstance(playerStoreProvider.get(), eventEmitterProvider.get(), sourceRepositoryProvider.get(), configServiceProvider.get(), bufferCheckerProvider.get(), exoPlayerProvider.get(), timerProvider.get(), clockProvider.get(), liveClockProvider.get(), positionProvider.get());
    }

    /**
     * Static counterpart of the constructor that resolves nothing.
     */
    public static DefaultLatencyControllerFactory create(
            Provider<PlayerStore> playerStoreProvider,
            Provider<InternalEventEmitter> eventEmitterProvider,
            Provider<SourceRepository> sourceRepositoryProvider,
            Provider<ConfigService> configServiceProvider,
            Provider<SufficientBufferChecker> bufferCheckerProvider,
            Provider<ExoPlayerWrapper> exoPlayerProvider,
            Provider<TimerProvider> timerProvider,
            Provider<Clock> clockProvider,
            Provider<LiveClock> liveClockProvider,
            Provider<PositionProvider> positionProvider) {
        return new DefaultLatencyControllerFactory(playerStoreProvider, eventEmitterProvider, sourceRepositoryProvider, configServiceProvider, bufferCheckerProvider, exoPlayerProvider, timerProvider, clockProvider, liveClockProvider, positionProvider);
    }

    /**
     * The TimerProvider is passed through, and the controller takes its Timer from it during
     * construction.
     */
    public static DefaultLatencyController newInstance(PlayerStore playerStateProvider,
                                                       InternalEventEmitter eventEmitterProvider, SourceRepository playerConfigHolderProvider,
                                                       ConfigService playerConfigProvider, SufficientBufferChecker catchupGate,
                                                       ExoPlayerWrapper timelineSourceProvider, TimerProvider timerProvider, Clock clock,
                                                       LiveClock offsetSource, PositionProvider positionSource) {
        return new DefaultLatencyController(playerStateProvider, eventEmitterProvider, playerConfigHolderProvider, playerConfigProvider, catchupGate, timelineSourceProvider, timerProvider, clock, offsetSource, positionSource);
    }
}
