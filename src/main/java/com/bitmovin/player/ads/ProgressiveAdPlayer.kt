/*
 * Plays a progressive ad by loading the item's tag as a URL into the shared ad player. It listens
 * to that player together with a ProgressiveAdTracker, which marks the break's start and end. isAd
 * turns on at onReady and off in release. Completion, error and skip all end through finishBreak,
 * which detaches both listeners and calls the scheduler back.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.state.PlayerStore

/**
 * Plays an item's media file on the ad player. The break starts once the media is ready, and the
 * content pauses then; after the media's end the break finishes and the content plays on unless
 * it has finished. A media error goes to the item's error listener and the content plays on.
 */
internal class ProgressiveAdPlayer(
    private val videoAdPlayer: VideoAdPlayer,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    timeService: LatencyController,
    private val playbackService: PlaybackService,
    private val mainHandler: Handler,
) : AdSourcePlayer, AdPlayerListener {
    private val tracker = ProgressiveAdTracker(videoAdPlayer, eventEmitter, timeService)
    private var scheduledAdItem: ScheduledAdItem? = null
    private var onFinished: (() -> Unit)? = null

    override var isAd = false
        private set

    override fun playAd(scheduledAdItem: ScheduledAdItem, onFinished: () -> Unit) {
        // With no source there is nothing to load, so the break ends at once without touching the
        // ad player.
        val tag = scheduledAdItem.source?.tag ?: return onFinished()
        this.scheduledAdItem = scheduledAdItem
        this.onFinished = onFinished
        // The listeners are attached per break and removed in release, so ad player callbacks
        // between breaks do not reach this player.
        videoAdPlayer.addListener(this)
        videoAdPlayer.addListener(tracker)
        videoAdPlayer.load(SourceConfig.fromUrl(tag))
    }

    override fun play() {
        // Before onReady the media is still loading, so these commands are dropped.
        if (isAd) videoAdPlayer.play()
    }

    override fun pause() {
        if (isAd) videoAdPlayer.pause()
    }

    override fun skip() {
        val item = scheduledAdItem ?: return
        // A skip before the media is ready does nothing.
        if (!isAd) return
        eventEmitter.emit(PlayerEvent.AdSkipped(item.ad))
        finishBreak()
    }

    override fun release() {
        videoAdPlayer.removeListener(this)
        videoAdPlayer.removeListener(tracker)
        scheduledAdItem = null
        onFinished = null
        isAd = false
    }

    override fun loadSource(sourceConfig: SourceConfig) {
        scheduledAdItem?.updateSourceConfig(sourceConfig)
    }

    override fun onReady() {
        val item = scheduledAdItem ?: return
        // Keeps a repeated ready callback from restarting the break.
        if (isAd) return
        isAd = true
        tracker.startAdBreak(item)
        // The content pauses only here, once the ad can play, so an ad that is slow to load or
        // fails never stalls the content.
        playbackService.pause()
        videoAdPlayer.play()
    }

    /**
     * The break finishes after the ad player's end callback has returned.
     */
    override fun onComplete() {
        mainHandler.post(::finishBreak)
    }

    override fun onError() {
        // The error goes to the item's listener, not the emitter; if the media never became ready,
        // the content was never paused and finishBreak leaves it alone.
        scheduledAdItem?.notifyError(PlayerEvent.Error(PlayerErrorCode.General, "The ad's media failed to play"))
        finishBreak()
    }

    private fun finishBreak() {
        val item = scheduledAdItem ?: return
        val onFinished = onFinished
        // Captured because release resets isAd.
        val wasAd = isAd
        release()
        tracker.finishAdBreak(item)
        if (wasAd && store.state.playback.value != PlaybackState.Finished) playbackService.play()
        onFinished?.invoke()
    }
}
