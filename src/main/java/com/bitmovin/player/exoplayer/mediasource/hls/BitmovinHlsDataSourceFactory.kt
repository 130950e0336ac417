package com.bitmovin.player.exoplayer.mediasource.hls

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/** Reads every kind of HLS data through the given data sources. */
internal class BitmovinHlsDataSourceFactory(val dataSourceFactory: DataSource.Factory) : HlsDataSourceFactory
