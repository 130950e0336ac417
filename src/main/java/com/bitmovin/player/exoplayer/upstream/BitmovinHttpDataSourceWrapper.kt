package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.exoplayer.upstream.metric.BitmovinMetricCallback
import com.google.android.exoplayer2.upstream.HttpDataSource

/** The data sources of [httpDataSourceFactory], each download reported to [metricCallback]. */
internal class BitmovinHttpDataSourceWrapper(
    val requestType: HttpRequestType,
    val httpDataSourceFactory: HttpDataSource.Factory,
    val metricCallback: BitmovinMetricCallback,
) : HttpDataSource.Factory
