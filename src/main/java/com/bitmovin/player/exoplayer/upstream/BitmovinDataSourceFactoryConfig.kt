package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter

/**
 * Settings of the HTTP data sources; timeouts in milliseconds. Transfers are measured by
 * [bandwidthMeter] when there is one.
 */
internal data class BitmovinDataSourceFactoryConfig(
    val userAgent: String,
    val bandwidthMeter: BandwidthMeter?,
    val connectTimeoutMs: Int,
    val readTimeoutMs: Int,
    val allowCrossProtocolRedirects: Boolean,
    val makeBandwidthEstimationPredictable: Boolean,
)
