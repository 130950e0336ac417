/*
 * Contract through which whoever tracks the receiver hands over the matching playlist source, or
 * null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.playback.ResourceHandle

/** Told which source the receiver plays; null when it plays none of the playlist's. */
internal interface CastSourcesManager : ResourceHandle {
    fun setSource(source: InternalSource?)
}
