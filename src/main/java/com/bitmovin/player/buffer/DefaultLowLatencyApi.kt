package com.bitmovin.player.buffer

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.latency.LatencyController

/**
 * The player's low-latency controls, served by the latency controller.
 */
internal class DefaultLowLatencyApi(latencyController: LatencyController) : LowLatencyApi
