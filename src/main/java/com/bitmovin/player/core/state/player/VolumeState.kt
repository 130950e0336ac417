package com.bitmovin.player.core.state.player

/**
 * [volume] from 0 to 100; muting keeps it, so unmuting restores it.
 */
data class VolumeState(
    val volume: Int,
    val isMuted: Boolean,
)
