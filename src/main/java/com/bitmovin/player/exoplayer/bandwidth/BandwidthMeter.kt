package com.bitmovin.player.exoplayer.bandwidth

/**
 * Measures the transfers of the data sources it is handed to, so that their bitrate can be
 * estimated. The engine transfers nothing, so no estimate is kept.
 */
open class BandwidthMeter
