/*
 * Checks BitmovinHelper.setupAds, which builds an advertising schedule from the ad URLs in the
 * call arguments. describe flattens each scheduled item to its position and its sources' type and
 * tag, so schedules can be compared as plain lists.
 */
package br.com.melravio.melravio_app

import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class BitmovinHelperTest {
    private fun describe(config: AdvertisingConfig) =
        config.schedule.map { item -> item.position to item.sources.map { it.type to it.tag } }

    @Test
    fun setupAdsSchedulesAnImaItemForEachGivenUrl() {
        val pre = "pre" to listOf(AdSourceType.Ima to "https://ads/pre")
        val post = "post" to listOf(AdSourceType.Ima to "https://ads/post")
        assertEquals(listOf(pre), describe(BitmovinHelper.setupAds(mapOf("adPreRollUrl" to "https://ads/pre"))))
        // A null URL is treated as absent. The pre-roll item comes before the post-roll item
        // whatever order the map has, and a map without ad keys gives an empty schedule.
        assertEquals(listOf(post), describe(BitmovinHelper.setupAds(mapOf("adPostRollUrl" to "https://ads/post", "adPreRollUrl" to null))))
        assertEquals(listOf(pre, post), describe(BitmovinHelper.setupAds(mapOf("adPreRollUrl" to "https://ads/pre", "adPostRollUrl" to "https://ads/post"))))
        assertEquals(emptyList<Any>(), describe(BitmovinHelper.setupAds(mapOf("title" to "T"))))
    }
}
