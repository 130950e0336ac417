package com.bitmovin.player.api.vr.orientation

/**
 * Angles in degrees.
 */
data class ViewingDirection(
    val pitch: Double,
    val roll: Double,
    val yaw: Double,
)
