/*
 * Builds the analytics collector and the advertising config for a player from the same creation
 * parameters that NativeView receives.
 */
package br.com.melravio.melravio_app

import android.content.Context
import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig

class BitmovinHelper {
    companion object {
        fun setupAnalytics(context: Context, player: Player, params: Map<String, Any?>): BitmovinPlayerCollector {
            val playerKey = "PLAYER_KEY_PLACEHOLDER"
            val licenseKey = "LICENSE_KEY_PLACEHOLDER"
            val config = BitmovinAnalyticsConfig(playerKey, licenseKey).apply {
                // Text fields use safe casts, so a missing or non-String value becomes null.
                // isLive uses a hard cast and must be a Boolean, or the call throws.
                customUserId = params["customerUserId"] as? String
                title = params["title"] as? String
                videoId = params["videoId"] as? String
                isLive = params["isLive"] as Boolean
                customData1 = params["customData1"] as? String
                customData2 = params["customData2"] as? String
            }

            val collector = BitmovinPlayerCollector(config, context)
            // The returned collector is already attached to the player, so its owner must detach
            // it when the player is torn down.
            collector.attachPlayer(player)
            return collector
        }

        fun setupAds(params: Map<String, Any?>): AdvertisingConfig {
            // A URL key holding null counts as absent, while a present non-String value makes the
            // cast throw. Each URL becomes an IMA ad item scheduled at "pre" or "post".
            val prerollItem = if (params["adPreRollUrl"] != null) {
                AdItem("pre",
                        AdSource(AdSourceType.Ima, params["adPreRollUrl"] as String))
            } else null

            val postrollItem = if (params["adPostRollUrl"] != null) {
                AdItem("post",
                        AdSource(AdSourceType.Ima, params["adPostRollUrl"] as String))
            } else null

            // Only non-null items are passed. With both URLs the config lists the pre-roll and
            // then the post-roll, and with neither URL it holds no ad items.
            return if (prerollItem != null && postrollItem != null) {
                AdvertisingConfig(prerollItem, postrollItem)
            } else if (prerollItem != null) {
                AdvertisingConfig(prerollItem)
            } else if (postrollItem != null) {
                AdvertisingConfig(postrollItem)
            } else {
                AdvertisingConfig()
            }
        }
    }
}
