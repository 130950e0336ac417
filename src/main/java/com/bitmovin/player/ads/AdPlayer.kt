/*
 * Adds playback state and control to AdvertisingService; dispose() ends its use, and ads are
 * scheduled or skipped through it.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdItem

/**
 * The player's ads: while [isAd], playback calls and time reads go to the ad.
 */
internal interface AdPlayer : AdvertisingService {
    val isAd: Boolean
    val isPaused: Boolean
    val isPlaying: Boolean

    fun dispose()

    fun pause()

    fun play()

    fun scheduleAd(adItem: AdItem)

    fun skipAd()
}
