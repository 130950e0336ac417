/*
 * Every call creates a new object: an ad video player, an ad view handler over a given player and
 * optional view group, or a main-looper Handler.
 */
package com.bitmovin.player.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.ads.AdViewHandler

/**
 * Makes what the ads need at the time they are set up.
 */
internal class DependencyCreatorFactory {
    fun createVideoAdPlayer(context: Context) = VideoAdPlayer(context)

    fun createAdViewHandler(context: Context, adPlayer: VideoAdPlayer, primaryViewGroup: ViewGroup?) =
        AdViewHandler(context, adPlayer, primaryViewGroup)

    /**
     * Work posted through it runs on the main thread, whichever thread called this.
     */
    fun createHandler() = Handler(Looper.getMainLooper())
}

internal fun createDependencyCreatorFactory() = DependencyCreatorFactory()
