package com.bitmovin.player.state

import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.core.state.player.VolumeState

internal object PlayerStateUtils {
    fun <T> StateValue<T>.toMutable(): MutableState<T> {
        return this as MutableState<T>
    }

    val PlayerReducer.activeVolume: VolumeState
        get() {
            return if (remoteConnection.value == BufferStateValue.Connected) {
                remoteVolume.value
            } else {
                localVolume.value
            }
        }
}
