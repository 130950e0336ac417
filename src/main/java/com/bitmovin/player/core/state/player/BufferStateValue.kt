/*
 * Four connection phases; BufferStateUtils treats every phase except Disconnected as remote.
 */
package com.bitmovin.player.core.state.player

/**
 * The state of the connection to a remote (cast) player.
 */
enum class BufferStateValue {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
}
