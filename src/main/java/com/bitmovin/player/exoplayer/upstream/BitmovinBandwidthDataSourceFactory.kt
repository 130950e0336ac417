package com.bitmovin.player.exoplayer.upstream

import android.content.Context
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Reads http(s) URIs through [httpDataSourceFactory] and file, asset and content URIs from the
 * device; every transfer is measured by [bandwidthMeter].
 */
internal class BitmovinBandwidthDataSourceFactory(
    val context: Context,
    val bandwidthMeter: BandwidthMeter,
    val httpDataSourceFactory: HttpDataSource.Factory,
) : DataSource.Factory
