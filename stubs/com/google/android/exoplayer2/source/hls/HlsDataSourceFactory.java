// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.hls;

/** Gives the data sources that HLS playlists and segments are read from. */
public interface HlsDataSourceFactory {
}
