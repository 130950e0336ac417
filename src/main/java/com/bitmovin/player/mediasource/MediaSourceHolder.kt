package com.bitmovin.player.mediasource

import com.google.android.exoplayer2.upstream.DataSource

/**
 * The data sources of one source: media data, manifests, and HLS media playlists (null for other
 * stream types).
 */
internal class MediaSourceHolder(
    var dataDataSourceFactory: DataSource.Factory,
    val manifestDataSourceFactory: DataSource.Factory,
    val variantDataSourceFactory: DataSource.Factory?,
)
