/*
 * Quartile marks of an ad; ImaAdPlayer maps IMA's quartile events onto them.
 */
package com.bitmovin.player.api.advertising

enum class AdQuartile {
    FirstQuartile,
    MidPoint,
    ThirdQuartile,
}
