/*
 * Two credential flags passed to the receiver with a media item's options.
 */
package com.bitmovin.player.casting.data.caf

internal class CafSourceOptions(
    val withCredentials: Boolean,
    val manifestWithCredentials: Boolean,
)
