// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.hls.playlist;

/** Gives the parsers for HLS playlists. */
public interface HlsPlaylistParserFactory {
}
