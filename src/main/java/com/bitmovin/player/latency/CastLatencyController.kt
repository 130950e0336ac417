/*
 * Serves playback time values from the latest player state received over cast messaging instead of
 * from a local player. The subscription is made at construction, and each incoming state replaces
 * the stored one. PlayerEvent.CastTimeUpdated is emitted only when that state is the first one or
 * its current time or duration changed. setPlayer must run before getDuration, which reads the
 * live flag from the PlaybackService. The latency and catch-up members return fixed values or
 * ignore their input.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.PlaybackService
import javax.inject.Inject

internal class CastLatencyController @Inject constructor(
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
) : LatencyController {

    /**
     * Latest received state. It is null before the first message and after dispose, and then each
     * getter falls back to its default (0.0, or -1.0 for duration).
     */
    private var playerState: PlayerState? = null
    /**
     * Assigned only through setPlayer. Calling getDuration earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playbackService: PlaybackService

    init {
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override fun dispose() {
        playerState = null
        castMessagingService.unsubscribe(::onPlayerState)
    }

    override fun getCurrentTime(): Double =
        playerState?.currentTime ?: 0.0

    /**
     * A live source always reports infinity whatever the cast state says; otherwise the cast
     * duration is used, or -1.0 while no state is known.
     */
    override fun getDuration(): Double =
        if (playbackService.isLive) Double.POSITIVE_INFINITY else playerState?.duration ?: -1.0

    /**
     * The cast value passes only when time shift is enabled and it does not exceed
     * minTimeShiftBufferDepth. For example, maxTimeShift -60 with depth -40 returns -60, while -20
     * with depth -40 fails the check and yields 0.0.
     */
    override fun getMaxTimeShift(): Double =
        playerState?.takeIf {
            configService.playerConfig.playbackConfig.isTimeShiftEnabled &&
                it.maxTimeShift <= configService.minTimeShiftBufferDepth
        }?.maxTimeShift ?: 0.0

    override fun getTimeShift(): Double =
        playerState?.timeShift ?: 0.0

    override fun setPlayer(playbackService: PlaybackService) {
        this.playbackService = playbackService
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
        // The comparison must see the previous state, so it has to run before the assignment below
        // overwrites it.
        val hasPlayerStateChanged = hasPlayerStateChanged(
            currentPlayerState = event.playerState,
            oldPlayerState = playerState,
        )
        playerState = event.playerState

        if (hasPlayerStateChanged) {
            eventEmitter.emit(PlayerEvent.CastTimeUpdated())
        }
    }

    /**
     * Latency control is not applied in cast mode, so these getters return constants and the
     * setters drop their arguments.
     */
    override fun getSyncOffset(): Double =
        0.0

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? = null

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? = null

    override fun getLatency(): Double = 0.0

    override fun getTargetLatency(): Double = -1.0

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {}

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {}

    override fun setTargetLatency(targetLatency: Double) {}
}
