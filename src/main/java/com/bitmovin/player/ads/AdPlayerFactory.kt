/*
 * Builds the progressive and IMA ad players around a VideoAdPlayer engine and the player's store,
 * emitter, latency controller and playback service.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.state.PlayerStore

internal object AdPlayerFactory {
    /**
     * Only this variant takes a Handler; the result is typed as AdSourcePlayer.
     */
    fun createProgressive(
        adPlayer: VideoAdPlayer,
        store: PlayerStore,
        eventEmitter: InternalEventEmitter,
        timeService: LatencyController,
        playbackService: PlaybackService,
        mainHandler: Handler,
    ): AdSourcePlayer = ProgressiveAdPlayer(adPlayer, store, eventEmitter, timeService, playbackService, mainHandler)

    /**
     * Its return type is inferred as ImaAdPlayer itself.
     */
    fun createIma(
        adPlayer: VideoAdPlayer,
        store: PlayerStore,
        eventEmitter: InternalEventEmitter,
        timeService: LatencyController,
        playbackService: PlaybackService,
    ) = ImaAdPlayer(adPlayer, store, eventEmitter, timeService, playbackService)
}
