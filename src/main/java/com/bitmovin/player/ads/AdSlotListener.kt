/*
 * Receives the ad player's own reports of the slotted ad's start, end, quartiles and loaded media,
 * and which scheduled item currently fills the slot.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

/**
 * The ad player's own account of the ad in its slot, beside the ad SDK's.
 */
internal interface AdSlotListener {
    fun onStarted()

    fun onFinished()

    fun onQuartile(quartile: AdQuartile)

    fun onSourceLoaded(sourceConfig: SourceConfig)

    fun setScheduledAdItem(scheduledAdItem: ScheduledAdItem?)
}
