package com.bitmovin.player.api.live

/**
 * Times in seconds. [minTimeShiftBufferDepth] is negative, and a null [liveEdgeOffset] keeps the
 * delay the manifest asks for.
 */
data class LiveConfig(
    val minTimeShiftBufferDepth: Double = -40.0,
    val liveEdgeOffset: Double? = null,
    val lowLatencyConfig: LowLatencyConfig? = null,
)
