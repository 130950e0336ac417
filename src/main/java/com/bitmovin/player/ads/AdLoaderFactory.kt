/*
 * Creates the ad loaders for progressive and IMA ads; each call returns a new loader.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayerAdapter
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.util.ScopeProvider

/**
 * Holds no state, so the two methods can be called in any order and any number of times.
 */
internal object AdLoaderFactory {
    /**
     * Needs no dependencies, and no loader is shared between calls.
     */
    fun createProgressive(): AdLoader = DefaultAdLoader()

    /**
     * The IMA loader takes only the context, the ad player and the ad container; the player's
     * other services are not asked for by IMA's loading.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createIma(
        scopeProvider: ScopeProvider,
        context: Context,
        eventEmitter: InternalEventEmitter,
        configService: ConfigService,
        latencyController: LatencyController,
        adPlayer: VideoAdPlayerAdapter,
        adContainer: ViewGroup?,
    ) = ImaAdLoader(context, adPlayer, adContainer)
}
