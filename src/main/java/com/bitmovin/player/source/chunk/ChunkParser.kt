/*
 * An injectable class with no members and no dependencies.
 */
package com.bitmovin.player.source.chunk

import javax.inject.Inject

class ChunkParser @Inject constructor()
