/*
 * Turns three providers into CastLatencyController instances. get() resolves them and passes the
 * values through the static newInstance, which code already holding the dependencies can call
 * directly.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastLatencyController instances. Every get() resolves the three providers again and
 * creates a new controller, so nothing is shared by this factory itself.
 */
public final class CastLatencyControllerFactory implements Factory<CastLatencyController> {
    private final Provider<CastMessagingService> castProvider;

    private final Provider<InternalEventEmitter> eventEmitterProvider;

    /**
     * Supplies the ConfigService, the third constructor argument.
     */
    private final Provider<ConfigService> adapterProvider;

    public CastLatencyControllerFactory(Provider<CastMessagingService> castProvider,
                                     Provider<InternalEventEmitter> eventEmitterProvider, Provider<ConfigService> adapterProvider) {
        // Only the providers are kept; nothing is resolved until get(), so a failing provider
        // shows up there.
        this.castProvider = castProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public CastLatencyController get() {
        // Java evaluates the arguments left to right, so the messaging service is resolved first;
        // if one provider throws, the later ones are not called and no controller is made.
        return newInstance(castProvider.get(), eventEmitterProvider.get(), adapterProvider.get());
    }

    /**
     * Does the same as the constructor; each call makes a separate factory.
     */
    public static CastLatencyControllerFactory create(
            Provider<CastMessagingService> castProvider,
            Provider<InternalEventEmitter> eventEmitterProvider,
            Provider<ConfigService> adapterProvider) {
        return new CastLatencyControllerFactory(castProvider, eventEmitterProvider, adapterProvider);
    }

    /**
     * Arguments reach the constructor in this order: messaging service, event emitter, config
     * service.
     */
    public static CastLatencyController newInstance(CastMessagingService castMessagingService,
                                                    InternalEventEmitter eventEmitter, ConfigService configService) {
        return new CastLatencyController(castMessagingService, eventEmitter, configService);
    }
}
