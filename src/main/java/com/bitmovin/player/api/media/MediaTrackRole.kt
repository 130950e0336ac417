package com.bitmovin.player.api.media

/**
 * A track's role as a scheme and a value in it, e.g. the DASH role "main".
 */
data class MediaTrackRole(
    val schemeIdUri: String,
    val value: String,
)
