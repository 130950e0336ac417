/*
 * Emits the events of a progressive ad played as a single-ad break. startAdBreak sends
 * AdBreakStarted and AdStarted, and finishAdBreak sends AdFinished and AdBreakFinished. Quartiles
 * pass through only between the two, with the started flag linking all three synchronized methods.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.event.InternalEventEmitter

internal class ProgressiveAdTracker(
    private val adPlayer: VideoAdPlayer,
    private val eventEmitter: InternalEventEmitter,
    private val timeService: LatencyController
) : AdPlayerListener {
    private var started = false

    @Synchronized
    override fun onQuartile(quartile: AdQuartile) {
        super.onQuartile(quartile)
        // Quartiles before startAdBreak or after finishAdBreak are dropped.
        if (!started) return
        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    @Synchronized
    fun startAdBreak(scheduledAdItem: ScheduledAdItem) {
        // The content duration from the latency controller feeds the time offset, while the ad's
        // own duration comes from the ad player.
        val duration = timeService.duration
        val adBreakIdentifier = scheduledAdItem.adItem.position

        eventEmitter.emit(
            PlayerEvent.AdBreakStarted(scheduledAdItem.adBreak)
        )

        val clickThroughUrl = scheduledAdItem.ad?.clickThroughUrl

        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Progressive,
                clickThroughUrl,
                0,
                adPlayer.duration,
                scheduledAdItem.calculateTimeOffset(duration),
                adBreakIdentifier,
                0.0,
                scheduledAdItem.ad
            )
        )
        started = true
    }

    @Synchronized
    fun finishAdBreak(scheduledAdItem: ScheduledAdItem) {
        // A finish without a prior start, or a second finish, emits nothing.
        if (!started) {
            return
        }
        eventEmitter.emit(PlayerEvent.AdFinished(scheduledAdItem.ad))

        eventEmitter.emit(
            PlayerEvent.AdBreakFinished(scheduledAdItem.adBreak)
        )

        started = false
    }
}
