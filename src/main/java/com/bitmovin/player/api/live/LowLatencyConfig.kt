package com.bitmovin.player.api.live

/**
 * Keeps a live stream at [targetLatency] seconds behind the live edge: [catchupConfig] applies
 * while behind the target, [fallbackConfig] while ahead of it.
 */
class LowLatencyConfig @JvmOverloads constructor(
    var targetLatency: Double = 5.0,
    var catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(playbackRate = 1.2f),
    var fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(playbackRate = 0.95f),
)
