/*
 * Audio track data; only id is required, everything else defaults to null.
 */
package com.bitmovin.player.api.media.audio

import com.bitmovin.player.api.media.Track

data class AudioTrack(
    val url: String? = null,
    val label: String? = null,
    override val id: String,
    val language: String? = null,
) : Track
