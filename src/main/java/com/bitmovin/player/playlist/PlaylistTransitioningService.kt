/*
 * Receives each change of the current source as a previous and new pair; either may be null.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.playback.InternalSource

internal interface PlaylistTransitioningService {
    fun onCurrentSourceChanged(previousSource: InternalSource?, source: InternalSource?)
}
