package com.bitmovin.player.mediasource

import com.bitmovin.player.playback.ResourceHandle
import com.google.android.exoplayer2.source.MediaSource

/**
 * Follows the media source of one source through the engine: built, prepared, released.
 */
internal interface MediaSourceListener : ResourceHandle {
    /** The media source was built and is about to be handed to the engine. */
    fun onCreated(mediaSource: MediaSource)
}
