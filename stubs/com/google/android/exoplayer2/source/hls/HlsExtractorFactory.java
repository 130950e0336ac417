// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.hls;

/** Picks the extractor for an HLS segment. */
public interface HlsExtractorFactory {
}
