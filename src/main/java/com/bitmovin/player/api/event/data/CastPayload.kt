package com.bitmovin.player.api.event.data

/**
 * The playback time in seconds and the name of the cast device.
 */
data class CastPayload(
    val currentTime: Double,
    val deviceName: String?,
)
