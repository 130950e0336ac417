/*
 * A FrameLayout that forwards fullscreen requests and the resume, pause and destroy callbacks to
 * an optional fullscreen handler; every forward is skipped while no handler is set.
 */
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.api.ui.PictureInPictureHandler

/**
 * Shows a player. Fullscreen requests and the lifecycle calls that the hosting activity forwards go
 * to the fullscreen handler, when one is set.
 */
class PlayerView(context: Context, var player: Player?) : FrameLayout(context) {
    var fullscreenHandler: FullscreenHandler? = null
    var pictureInPictureHandler: PictureInPictureHandler? = null

    fun enterFullscreen() {
        fullscreenHandler?.onFullscreenRequested()
    }

    fun exitFullscreen() {
        fullscreenHandler?.onFullscreenExitRequested()
    }

    fun onStart() {
    }

    fun onResume() {
        fullscreenHandler?.onResume()
    }

    fun onPause() {
        fullscreenHandler?.onPause()
    }

    fun onStop() {
    }

    /**
     * Destroys the player along with the view.
     */
    fun onDestroy() {
        // The handler is told before the player goes away; player is a public var, so the one set
        // at this moment is destroyed, and a null one is skipped.
        fullscreenHandler?.onDestroy()
        player?.destroy()
    }
}
