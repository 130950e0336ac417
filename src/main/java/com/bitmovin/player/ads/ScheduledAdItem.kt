/*
 * Mutable record of one ad item as it is loaded and played. The loader sets its state and ads
 * manager, the players read them and attach the loaded ad, and the scheduler places it through
 * calculateTimeOffset. It also carries an optional listener for failures that a player reports.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.bitmovin.player.api.advertising.Ad as AdvertisingAd

/**
 * An [AdItem] on its way through loading and playing; its break plays its first source.
 */
class ScheduledAdItem(val adItem: AdItem) {
    val source: AdSource?
        get() = adItem.sources.firstOrNull()

    /**
     * Moved forward by the loader; ImaAdPlayer plays only items in LOADED.
     */
    var state = ScheduledAdItemState.NOT_LOADED

    var adConfig: AdConfig = DefaultAdConfig(adItem.replaceContentDuration)

    /**
     * Each item gets its own break object, so each item is a separate break in ad events.
     */
    val adBreak: AdBreak = object : AdBreak {}

    /**
     * The ad, once its media is loaded.
     */
    var ad: AdvertisingAd? = null
        private set

    /**
     * The IMA ads manager of a loaded IMA item.
     */
    var adsManager: AdsManager? = null

    private var errorListener: EventListener<PlayerEvent.Error>? = null

    /**
     * A new listener replaces the previous one, and null removes it.
     */
    fun setErrorListener(listener: EventListener<PlayerEvent.Error>?) {
        errorListener = listener
    }

    fun notifyError(error: PlayerEvent.Error) {
        errorListener?.onEvent(error)
    }

    /**
     * The break's place in content of [duration] seconds: 0 for "pre", the end for "post", that
     * share of it for "n%", else the seconds the position gives (0 when it gives none).
     */
    fun calculateTimeOffset(duration: Double): Double {
        val position = adItem.position
        return when {
            position == "pre" -> 0.0
            position == "post" -> duration
            // With a duration of 120, "25%" gives 30 and "abc%" gives 0; "45.5" gives 45.5 and
            // "mid" gives 0.
            position.endsWith("%") -> duration * (position.dropLast(1).toDoubleOrNull() ?: 0.0) / 100
            else -> position.toDoubleOrNull() ?: 0.0
        }
    }

    /**
     * The ad's media is loaded from [sourceConfig]; no click-through URL is known for it.
     */
    fun updateSourceConfig(sourceConfig: SourceConfig) {
        ad = object : AdvertisingAd {
            override val clickThroughUrl: String? = null
        }
    }
}
