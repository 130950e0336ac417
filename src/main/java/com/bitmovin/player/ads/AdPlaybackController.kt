package com.bitmovin.player.ads

import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

internal class AdPlaybackController(
    private val adPlayer: AdSourcePlayer,
    private val bitmovinVideoAdPlayer: VideoAdPlayer,
    private val adEventSender: AdEventSender
) : AdSlotListener, AdPlayerListener {
    /**
     * Set through setScheduledAdItem. While it is null, start events are ignored.
     */
    private var currentItem: ScheduledAdItem? = null

    override fun onStarted() {
        if (currentItem == null) return

        // the ad player is only notified if no ad or ad break has been started yet
        if (adEventSender.tryStartAd(bitmovinVideoAdPlayer.duration, -1.0, currentItem)) {
            adPlayer.onAdStarted()
        }
    }

    override fun onFinished() {
        // the ad player is only notified while an ad started through tryStartAd is pending
        if (adEventSender.tryFinishAd(currentItem)) {
            adPlayer.onAdFinished()
        }
    }

    /**
     * Dropped unless an ad started through tryStartAd is pending.
     */
    override fun onQuartile(quartile: AdQuartile) {
        adEventSender.tryNotifyAdQuartile(quartile)
    }

    override fun onSourceLoaded(sourceConfig: SourceConfig) {
        // The config is only applied when an item is set.
        currentItem?.updateSourceConfig(sourceConfig)
    }

    override fun setScheduledAdItem(scheduledAdItem: ScheduledAdItem?) {
        currentItem = scheduledAdItem
    }
}
