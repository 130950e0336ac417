/*
 * Thin contract over MediaRouter: read the selected route, and add or remove a callback filtered
 * by a MediaRouteSelector.
 */
package com.bitmovin.player.casting

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/**
 * The media routes the cast dialogs choose from.
 */
interface CastRouter {
    fun getSelectedRoute(): MediaRouter.RouteInfo

    fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback)

    fun removeCallback(callback: MediaRouter.Callback)
}
