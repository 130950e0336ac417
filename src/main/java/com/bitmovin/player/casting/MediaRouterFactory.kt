/*
 * Wraps the MediaRouter singleton for a context in a MediaRouterWrapper, returned as a CastRouter.
 */
package com.bitmovin.player.casting

import android.content.Context
import androidx.mediarouter.media.MediaRouter

object MediaRouterFactory {

    fun createRouter(context: Context): CastRouter {
        val mediaRouter = MediaRouter.getInstance(context)
        return MediaRouterWrapper(mediaRouter)
    }
}
