/*
 * Turns ad playback callbacks into player ad events, guarding their order with a three-step state
 * (None, AdBreak, Ad) and a count of ads started early through tryStartAd. A start, quartile or
 * finish is emitted only when the state allows it, so duplicate or late callbacks are dropped.
 * Each public method that changes state is synchronized, and the private notifyAdStarted runs only
 * inside those locks.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.event.InternalEventEmitter

internal open class AdEventSender(
    private val eventEmitter: InternalEventEmitter,
    private val timeService: LatencyController
) {
    private enum class AdState {
        None,
        AdBreak,
        Ad
    }

    /**
     * Counts ads already announced by tryStartAd. Each onAdStartRequested call consumes one
     * instead of emitting a second AdStarted: after one tryStartAd, the next request only lowers
     * the count from 1 to 0.
     */
    private var pendingAdCount = 0
    private var state = AdState.None

    fun notifyAdClicked(clickThroughUrl: String?) {
        eventEmitter.emit(PlayerEvent.AdClicked(clickThroughUrl))
    }

    @Synchronized
    fun notifyAdSkipped(ad: ScheduledAdItem?) {
        state = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdSkipped(ad?.ad))
    }

    @Synchronized
    fun tryStartAd(duration: Double, offset: Double, ad: ScheduledAdItem?): Boolean {
        // An ad can only be opened when nothing is running; inside a break or an ad the caller
        // gets false and must not treat the ad as started.
        if (state != AdState.None) {
            return false
        }

        pendingAdCount++
        notifyAdStarted(duration, offset, ad)
        return true
    }

    @Synchronized
    fun notifyAdError(errorEvent: PlayerEvent.AdError) {
        state = AdState.AdBreak
        eventEmitter.emit(errorEvent)
    }

    @Synchronized
    fun notifyAdBreakStarted(adBreak: AdBreak?) {
        state = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdBreakStarted(adBreak))
    }

    @Synchronized
    fun notifyAdBreakFinished(adBreak: AdBreak?) {
        // Without an open break no AdBreakFinished is emitted, so repeated calls produce one
        // event.
        if (state == AdState.None) {
            return
        }
        state = AdState.None
        eventEmitter.emit(PlayerEvent.AdBreakFinished(adBreak))
    }

    @Synchronized
    fun onAdStartRequested(duration: Double, offset: Double, ad: ScheduledAdItem?) {
        if (pendingAdCount > 0) {
            pendingAdCount--
            return
        }

        notifyAdStarted(duration, offset, ad)
    }

    @Synchronized
    fun tryFinishAd(ad: ScheduledAdItem?): Boolean {
        // Acts only while the count is above zero; the count is left unchanged here.
        if (pendingAdCount == 0) {
            return false
        }

        notifyAdFinished(ad)
        return true
    }

    @Synchronized
    fun notifyAdFinished(ad: ScheduledAdItem?) {
        if (state != AdState.Ad) {
            return
        }
        state = AdState.AdBreak

        eventEmitter.emit(PlayerEvent.AdFinished(ad?.ad))
    }

    @Synchronized
    fun tryNotifyAdQuartile(quartile: AdQuartile): Boolean {
        if (pendingAdCount == 0) {
            return false
        }

        notifyAdQuartile(quartile)

        return true
    }

    @Synchronized
    fun notifyAdQuartile(quartile: AdQuartile) {
        if (state != AdState.Ad) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    private fun notifyAdStarted(duration: Double, offset: Double, ad: ScheduledAdItem?) {
        // Starting from None emits AdBreakStarted first with the ad's break, so an ad never starts
        // outside a break.
        if (state == AdState.None) {
            notifyAdBreakStarted(ad?.adBreak)
        }
        state = AdState.Ad

        // With no ad item the state still moves to Ad, but no AdStarted is emitted.
        val scheduledAd = ad ?: return

        // a duration of -1.0 is treated as unknown
        val adDuration = (timeService.duration.takeUnless { it == -1.0 } ?: 0.0)
        // The offset uses the latency controller's duration, not the duration argument; a reported
        // -1.0 becomes calculateTimeOffset(0.0).
        val timeOffset = scheduledAd.calculateTimeOffset(adDuration)
        val adBreakIdentifier = scheduledAd.adItem.position

        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Ima,
                null,
                0,
                duration,
                timeOffset,
                adBreakIdentifier,
                offset,
                scheduledAd.ad
            )
        )
    }
}
