package com.bitmovin.player.exoplayer.mediasource.hls.playlist

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * Keeps the playlists of an HLS stream up to date, reading the multivariant playlist and the
 * media playlists through their own data sources.
 */
internal class BitmovinHlsPlaylistTracker(
    val manifestDataSourceFactory: HlsDataSourceFactory,
    val variantDataSourceFactory: HlsDataSourceFactory,
    val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    val playlistParserFactory: HlsPlaylistParserFactory,
) : HlsPlaylistTracker
