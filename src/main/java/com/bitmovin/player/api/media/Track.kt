/*
 * Shared id contract for audio and subtitle tracks.
 */
package com.bitmovin.player.api.media

/**
 * A selectable media track, identified by [id].
 */
interface Track {
    val id: String
}
