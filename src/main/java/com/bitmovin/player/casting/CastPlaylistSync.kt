/*
 * Keeps the current cast source and reports each change to the playlist transitioning service as a
 * previous/new pair. setSource replaces the stored source, and a CastStopped event clears it to
 * null, so the service also sees the last cast source going away. dispose detaches the event
 * listener.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.playlist.PlaylistTransitioningService
import javax.inject.Inject

/**
 * Consumer of current cast source information.
 *
 * Forwards every change of the current source to the playlist transitioning service.
 */
internal class CastPlaylistSync @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val playlistTransitioningService: PlaylistTransitioningService
) : CastSourcesManager {
    private var currentSource: InternalSource? = null

    init {
        eventEmitter.on(::onCastStopped)
    }

    override fun dispose() {
        eventEmitter.off(::onCastStopped)
    }

    override fun setSource(source: InternalSource?) {
        // Captured before the overwrite so the service receives both sources. Setting the same
        // source again still notifies it, with two identical arguments.
        val previousSource = this.currentSource

        this.currentSource = source
        playlistTransitioningService.onCurrentSourceChanged(previousSource, source)
    }

    /**
     * Also notifies the service when no source was set, passing null for both arguments.
     */
    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        val previousSource = this.currentSource

        this.currentSource = null
        playlistTransitioningService.onCurrentSourceChanged(previousSource, null)
    }
}
