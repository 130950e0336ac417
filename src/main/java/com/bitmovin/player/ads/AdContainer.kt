/*
 * addAd reassigns ads to a new, longer list instead of changing the old one.
 */
package com.bitmovin.player.ads

/**
 * Holds the [Ad]s told of view group changes.
 */
internal interface AdContainer {
    var ads: List<Ad>

    fun addAd(ad: Ad) {
        ads = ads + ad
    }
}
