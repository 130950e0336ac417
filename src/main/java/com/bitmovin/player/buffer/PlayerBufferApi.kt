/*
 * Exposes the public buffer API. Level reads are delegated to the current source, and target
 * changes go to the local target level service. Target changes are dropped while playback is
 * stalled or while the remote connection state counts as unavailable.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.player.BufferStateUtils
import javax.inject.Inject

internal class PlayerBufferApi @Inject constructor(
    private val store: PlayerStore,
    private val sourceProvider: SourceRepository,
    private val localBufferTargetLevelService: LocalBufferTargetLevelService
) : BufferApi {

    private val isStalledState get() = store.state.playback.value == PlaybackState.Stalled
    private val isBufferUnavailable get() = BufferStateUtils.isUnavailable(store.playerState.remoteConnection.value)

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel =
        sourceProvider.getCurrentSourceOrNull()?.getBufferLevel(type, media) ?: BufferLevel(0.0, 0.0, media, type)

    override fun setTargetLevel(type: BufferType, level: Double) {
        // Calls rejected in either state are ignored silently, with no error or queued retry.
        if (!isStalledState && !isBufferUnavailable) {
            localBufferTargetLevelService.setTargetLevel(type, level)
        }
    }
}
