/*
 * Pairs a decoder provider with a frame parser and only stores them.
 */
package com.bitmovin.player.metadata.parsing

import javax.inject.Inject

internal class MetadataDecoderChain @Inject constructor(
    private val decoderProvider: MetadataDecoderProvider,
    private val frameParser: MetadataFrameParser,
)
