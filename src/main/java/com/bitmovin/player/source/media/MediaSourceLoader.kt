/*
 * Turns engine callbacks into calls on the source's lifecycle handler, with one flag keeping each
 * transition from firing twice.
 */
package com.bitmovin.player.source.media

import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.findWindow
import com.bitmovin.player.mediasource.MediaSourceListener
import com.bitmovin.player.playback.SourceLifecycleHandler
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import javax.inject.Inject

/**
 * Drives the lifecycle of one source from its media source: loading once it is built, prepared
 * once the engine's timeline holds its real window, released once that window is gone.
 */
internal class MediaSourceLoader @Inject constructor(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val sourceLifecycle: SourceLifecycleHandler,
    private val exoPlayer: ExoPlayerWrapper,
) : MediaSourceListener, Player.Listener {
    /**
     * True from onPrepared until the window vanishes or a new media source is created.
     */
    private var prepared = false

    init {
        // Registers in the constructor, so timeline changes arrive from creation until dispose().
        exoPlayer.addListener(this)
    }

    override fun onCreated(mediaSource: MediaSource) {
        // Cleared before load() so the new media source's window can signal prepared again, even
        // with no release in between.
        prepared = false
        sourceLifecycle.load()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val window = timeline.findWindow(sourceId)
        // Example: timelines [placeholder, real, real, empty] give onPrepared at the second and
        // onReleased at the fourth; placeholders and repeats do nothing.
        if (window == null && prepared) {
            prepared = false
            sourceLifecycle.onReleased()
        } else if (window != null && !window.isPlaceholder && !prepared) {
            prepared = true
            sourceLifecycle.onPrepared()
        }
    }

    override fun dispose() {
        // Removes only the player listener; the flag keeps its value.
        exoPlayer.removeListener(this)
    }
}
