/*
 * Owns one SurfaceView for the ad player's video. Its holder goes to the ad player at
 * construction, and the view joins the initial group if there is one. Group changes then move the
 * view across.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.SurfaceView
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer

/**
 * Shows the ad player's picture in the ad view group, on a surface that moves with the group.
 */
internal class AdViewHandler(
    context: Context,
    adPlayer: VideoAdPlayer,
    primaryViewGroup: ViewGroup?,
) : Ad {
    private val surfaceView = SurfaceView(context)

    init {
        adPlayer.setSurfaceHolder(surfaceView.holder)
        primaryViewGroup?.addView(surfaceView)
    }

    /**
     * Removing before adding keeps the view from having two parents, since Android throws when a
     * view with a parent is added again.
     */
    fun setViewGroups(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        oldViewGroup?.removeView(surfaceView)
        newViewGroup?.addView(surfaceView)
    }

    override fun onViewGroupsChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        setViewGroups(oldViewGroup, newViewGroup)
    }

    /**
     * Takes the surface out of whatever group still holds it.
     */
    fun release() {
        (surfaceView.parent as? ViewGroup)?.removeView(surfaceView)
    }
}
