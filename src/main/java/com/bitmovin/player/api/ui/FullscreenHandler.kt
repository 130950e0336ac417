/*
 * Interface only: isFullscreen reports the state that the enter and exit requests switch between,
 * plus lifecycle callbacks.
 */
package com.bitmovin.player.api.ui

/**
 * Takes the player view in and out of fullscreen on its behalf, and follows the view's lifecycle.
 */
interface FullscreenHandler {
    val isFullscreen: Boolean

    fun onFullscreenRequested()

    fun onFullscreenExitRequested()

    fun onResume()

    fun onPause()

    fun onDestroy()
}
