package com.bitmovin.player.exoplayer.mediasource.hls

import com.google.android.exoplayer2.source.hls.HlsExtractorFactory

/**
 * Picks a segment's extractor by its file extension; with file type detection, by its content
 * when the extension does not tell.
 */
internal class BitmovinHlsExtractorFactory(
    val payloadReaderFlags: Int,
    val useFileTypeDetection: Boolean,
) : HlsExtractorFactory
