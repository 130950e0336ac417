package com.bitmovin.player.api.live

/**
 * The player's low-latency controls.
 */
interface LowLatencyApi
