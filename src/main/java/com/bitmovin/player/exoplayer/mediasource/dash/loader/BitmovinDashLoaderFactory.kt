package com.bitmovin.player.exoplayer.mediasource.dash.loader

import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.upstream.DataSource

/** Loads the DASH segments through the given data sources. */
internal class BitmovinDashLoaderFactory(val dataSourceFactory: DataSource.Factory) : DashChunkSource.Factory
