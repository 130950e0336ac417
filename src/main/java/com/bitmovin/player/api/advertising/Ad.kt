/*
 * A single ad; its click-through URL may be null, as it is for progressive ads.
 */
package com.bitmovin.player.api.advertising

/**
 * One ad of an ad break.
 */
interface Ad {
    val clickThroughUrl: String?
}
