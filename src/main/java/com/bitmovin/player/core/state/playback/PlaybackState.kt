/*
 * Playback phases with an isPlaying extension; the file annotation makes Java callers see the
 * extension on PlaybackStateUtil.
 */
@file:JvmName("PlaybackStateUtil")

package com.bitmovin.player.core.state.playback

enum class PlaybackState {
    Initial,
    Play,
    Playing,
    Paused,
    Stalled,
    Finished,
}

/**
 * True from a play request until a pause or the end, stalls included.
 */
val PlaybackState.isPlaying: Boolean
    get() = this == PlaybackState.Play || this == PlaybackState.Playing || this == PlaybackState.Stalled
