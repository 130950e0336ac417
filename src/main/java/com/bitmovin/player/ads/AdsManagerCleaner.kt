package com.bitmovin.player.ads

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger by lazy {
    LoggerFactory.getLogger(AdPlayer::class.java)
}

/**
 * Destroys the IMA ads manager associated with this scheduled ad, if there is one,
 * and detaches it from the scheduled ad.
 */
fun release(scheduledAdItem: ScheduledAdItem) {
    // Delegates to destroyAdsManager, which returns early when no manager is attached.
    destroyAdsManager(scheduledAdItem)
}

private fun destroyAdsManager(scheduledAdItem: ScheduledAdItem) {
    val adsManager = scheduledAdItem.adsManager ?: return
    adsManager.destroy()
    // Cleared after destroy, so a second release finds no manager and does not destroy it again.
    scheduledAdItem.adsManager = null
}
