package com.bitmovin.player.exoplayer.subtitle

import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/** Makes the media sources of side-loaded subtitle files. */
internal class BitmovinSubtitleMediaSourceFactory(
    dataSourceFactory: DataSource.Factory,
) : SingleSampleMediaSource.Factory(dataSourceFactory)
