/*
 * An HlsMediaSource.Factory that reads every playlist and segment through the HLS data source
 * factory it is built with.
 */
package com.bitmovin.player.exoplayer.mediasource.hls.source

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource

internal class BitmovinHlsMediaSourceFactory(
    hlsDataSourceFactory: HlsDataSourceFactory,
) : HlsMediaSource.Factory(hlsDataSourceFactory)
