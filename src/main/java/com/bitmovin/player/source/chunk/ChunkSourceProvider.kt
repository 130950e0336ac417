/*
 * Takes a ChunkParser at construction but, as a plain parameter, keeps no reference to it.
 */
package com.bitmovin.player.source.chunk

import javax.inject.Inject

class ChunkSourceProvider @Inject constructor(chunkParser: ChunkParser)
