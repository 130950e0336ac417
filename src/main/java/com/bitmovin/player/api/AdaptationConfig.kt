/*
 * Adaptation settings; the default cap of Int.MAX_VALUE leaves video bitrate uncapped.
 */
package com.bitmovin.player.api

data class AdaptationConfig(
    val maxSelectableVideoBitrate: Int = Int.MAX_VALUE,
    val preload: Boolean = true,
)
