/*
 * Only Disconnected counts as available; Connecting, Connected and Disconnecting all block the
 * local buffer.
 */
package com.bitmovin.player.core.state.player

object BufferStateUtils {
    /**
     * The local buffer is unavailable while a remote player is connected or in between.
     */
    fun isUnavailable(value: BufferStateValue): Boolean = value != BufferStateValue.Disconnected
}
