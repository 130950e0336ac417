/*
 * Returns buffer levels from the local provider unless the player's remote connection state counts
 * as unavailable. In that case it returns a placeholder level with -1.0 in both numeric fields and
 * the requested media and buffer type.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.state.PlayerReducer
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.core.state.player.BufferStateUtils
import javax.inject.Inject

internal class GatedBufferLevelProvider @Inject constructor(
    private val store: SourceStore,
    private val localBufferLevelProvider: LocalBufferLevelProvider
) : BufferLevelProvider {

    /**
     * This getter reads the store again on every access, so each getLevel call sees the remote
     * connection value current at that moment.
     */
    private val isBufferUnavailable get() = BufferStateUtils.isUnavailable(store.get(PlayerReducer::class, null).remoteConnection.value)

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
       return if (isBufferUnavailable) {
            BufferLevel(
                -1.0,
                -1.0,
                media,
                type,
            )
        } else {
            localBufferLevelProvider.getLevel(type, media)
        }
    }
}
