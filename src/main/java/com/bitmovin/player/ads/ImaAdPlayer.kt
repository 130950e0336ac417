/*
 * Runs one IMA break at a time. playAd attaches this player to the item's ads manager and starts
 * it, and onAdEvent turns IMA's events into player ad events through a single AdEventSender. The
 * AdPlaybackController, built with this player and that sender, receives the ad player's own
 * callbacks. Every way a break ends goes through finishBreak, which resets state, resumes content
 * and calls the scheduler back.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.state.PlayerStore
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType

/**
 * Plays loaded IMA items through their ads managers. IMA's events, and the ad player's own
 * account of the ad, go to one [AdEventSender]. The content pauses when IMA asks, or when the ad
 * player reports the ad's start first, and plays on after the break unless it has finished.
 */
internal class ImaAdPlayer(
    private val videoAdPlayer: VideoAdPlayer,
    private val store: PlayerStore,
    eventEmitter: InternalEventEmitter,
    timeService: LatencyController,
    private val playbackService: PlaybackService,
) : AdSourcePlayer, Ad, AdPlayerListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    private val adEventSender = AdEventSender(eventEmitter, timeService)
    private val adSlot = AdPlaybackController(this, videoAdPlayer, adEventSender)
    /**
     * Non-null exactly while a break runs; isAd follows it, and IMA callbacks that arrive while it
     * is null are ignored.
     */
    private var scheduledAdItem: ScheduledAdItem? = null
    /**
     * Cleared before finishBreak invokes it, so it runs at most once per break.
     */
    private var onFinished: (() -> Unit)? = null

    override val isAd: Boolean
        get() = scheduledAdItem != null

    init {
        videoAdPlayer.addListener(this)
    }

    override fun playAd(scheduledAdItem: ScheduledAdItem, onFinished: () -> Unit) {
        val adsManager = scheduledAdItem.adsManager
        // Items that failed, are still loading or lack a manager end at once, with no ad events,
        // so the scheduler moves on.
        if (scheduledAdItem.state != ScheduledAdItemState.LOADED || adsManager == null) return onFinished()

        this.scheduledAdItem = scheduledAdItem
        this.onFinished = onFinished
        adSlot.setScheduledAdItem(scheduledAdItem)
        // The listeners are added before start, so events raised by starting are heard.
        adsManager.addAdEventListener(this)
        adsManager.addAdErrorListener(this)
        adsManager.start()
    }

    override fun play() {
        // Without a running break, play, pause and skip do nothing.
        scheduledAdItem?.adsManager?.resume()
    }

    override fun pause() {
        scheduledAdItem?.adsManager?.pause()
    }

    override fun skip() {
        scheduledAdItem?.adsManager?.skip()
    }

    override fun release() {
        videoAdPlayer.removeListener(this)
        scheduledAdItem?.let(::release)
        scheduledAdItem = null
        onFinished = null
    }

    /**
     * Covers an ad player that starts before IMA asks; CONTENT_PAUSE_REQUESTED may pause the
     * content again.
     */
    override fun onAdStarted() {
        playbackService.pause()
    }

    override fun onAdFinished() {
        finishBreak()
    }

    override fun onAdEvent(event: AdEvent) {
        val item = scheduledAdItem ?: return
        when (event.type) {
            AdEventType.CONTENT_PAUSE_REQUESTED -> {
                adEventSender.notifyAdBreakStarted(item.adBreak)
                playbackService.pause()
            }
            AdEventType.STARTED -> adEventSender.onAdStartRequested(videoAdPlayer.duration, -1.0, item)
            AdEventType.FIRST_QUARTILE -> adEventSender.notifyAdQuartile(AdQuartile.FirstQuartile)
            AdEventType.MIDPOINT -> adEventSender.notifyAdQuartile(AdQuartile.MidPoint)
            AdEventType.THIRD_QUARTILE -> adEventSender.notifyAdQuartile(AdQuartile.ThirdQuartile)
            // COMPLETED ends one ad; the break runs on until ALL_ADS_COMPLETED.
            AdEventType.COMPLETED -> adEventSender.notifyAdFinished(item)
            AdEventType.SKIPPED -> adEventSender.notifyAdSkipped(item)
            AdEventType.ALL_ADS_COMPLETED -> finishBreak()
        }
    }

    override fun onAdError(event: AdErrorEvent) {
        val item = scheduledAdItem ?: return
        adEventSender.notifyAdError(
            PlayerEvent.AdError(item.adItem, event.error.errorCodeNumber, event.error.message, item.adConfig)
        )
        // Any error reported during the break ends the whole break.
        finishBreak()
    }

    // The ad player's own account of the ad, for the slot.
    override fun loadSource(sourceConfig: SourceConfig) = adSlot.onSourceLoaded(sourceConfig)

    override fun onResume() = adSlot.onStarted()

    override fun onQuartile(quartile: AdQuartile) = adSlot.onQuartile(quartile)

    override fun onComplete() = adSlot.onFinished()

    /**
     * Nothing to do here: IMA's ad UI follows the display container, which [ImaAdLoader] moves.
     */
    override fun onViewGroupsChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {}

    private fun finishBreak() {
        // Later end signals, such as ALL_ADS_COMPLETED after an error, find no item, so a break
        // finishes only once.
        val item = scheduledAdItem ?: return
        val onFinished = onFinished
        // State is reset before anything outside is called, so isAd is already false when the
        // content resumes and when the scheduler starts the next break.
        scheduledAdItem = null
        this.onFinished = null
        adSlot.setScheduledAdItem(null)
        release(item)
        adEventSender.notifyAdBreakFinished(item.adBreak)
        // Content that has finished, such as after a post-roll, is not restarted.
        if (store.state.playback.value != PlaybackState.Finished) playbackService.play()
        // Called last, so the next break starts on a fully reset player.
        onFinished?.invoke()
    }
}
