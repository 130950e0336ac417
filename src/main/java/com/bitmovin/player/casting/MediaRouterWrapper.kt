/*
 * Forwards each CastRouter call directly to the wrapped MediaRouter, so callers can depend on the
 * interface instead of the router.
 */
package com.bitmovin.player.casting

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/**
 * A wrapper of the [MediaRouter] class.
 */
internal class MediaRouterWrapper(
    private val mediaRouter: MediaRouter,
) : CastRouter {
    /**
     * Reads the router's selection on every call, not once at construction.
     */
    override fun getSelectedRoute(): MediaRouter.RouteInfo = mediaRouter.selectedRoute

    override fun removeCallback(callback: MediaRouter.Callback) = mediaRouter.removeCallback(callback)

    /**
     * Pair each addCallback with removeCallback to stop route updates.
     */
    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) =
        mediaRouter.addCallback(selector, callback)
}
