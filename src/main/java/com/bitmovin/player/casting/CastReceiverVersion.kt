package com.bitmovin.player.casting

/**
 * The cast receiver generation the media is built for: V2 takes the whole source config as its
 * content id, V3 the plain URL.
 */
internal enum class CastReceiverVersion { V2, V3 }
