package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.NetworkConfig
import com.google.android.exoplayer2.upstream.HttpDataSource

/** HTTP data sources for requests of one type, with the given settings. */
internal class BitmovinHttpDataSourceFactory(
    val requestType: HttpRequestType,
    val config: BitmovinDataSourceFactoryConfig,
    val networkConfig: NetworkConfig,
) : HttpDataSource.Factory
