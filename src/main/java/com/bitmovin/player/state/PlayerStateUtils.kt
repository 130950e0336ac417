/*
 * Picks the volume currently in effect: the remote volume only while the remote connection is
 * Connected, otherwise the local volume.
 */
package com.bitmovin.player.state

import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.core.state.player.VolumeState

internal object PlayerStateUtils {
    val PlayerReducer.activeVolume: VolumeState
        get() {
            return if (remoteConnection.value == BufferStateValue.Connected) {
                remoteVolume.value
            } else {
                localVolume.value
            }
        }
}
