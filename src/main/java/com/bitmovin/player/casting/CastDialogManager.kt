/*
 * Opens Cast route dialogs through the host activity's support fragment manager. It shows a route
 * chooser when the selected route is the default or a Bluetooth route, or when it does not match
 * the stored selector; otherwise it shows a route controller. setRouteSelector keeps one router
 * callback registered for the current non-empty selector. The callback holds the manager only
 * weakly and unregisters itself once the manager has been collected. showDialog needs a context
 * that resolves to a FragmentActivity that is not finishing.
 */
package com.bitmovin.player.casting

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import java.lang.ref.WeakReference

/**
 * Shows the route chooser or the route controller dialog for the selected media route.
 */
class CastDialogManager(private val context: Context) {
    /**
     * Router wrapper built from the same context; it supplies the selected route and holds the
     * callback registration.
     */
    private val mediaRouterWrapper: CastRouter = MediaRouterFactory.createRouter(context)

    /**
     * Starts as EMPTY, so no callback is registered until a non-empty selector is set.
     */
    private var routeSelector: MediaRouteSelector = MediaRouteSelector.EMPTY
    private var dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()
    /**
     * One instance is kept so that removeCallback receives the same object that addCallback
     * registered.
     */
    private val routerCallback = RouterCallback(this)

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity. It returns
     * null when the chain ends at a context that is neither a wrapper nor an activity.
     */
    private fun findActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Returns null when no activity is found or the activity is not a FragmentActivity; showDialog
     * turns that null into an exception.
     */
    private fun getFragmentManager(): FragmentManager? {
        val activity = findActivity()
        return if (activity is FragmentActivity) {
            activity.supportFragmentManager
        } else {
            null
        }
    }

    fun showDialog(): Boolean {
        // This check only applies when the stored context is itself an Activity; an activity
        // reached through wrappers is not checked here.
        if (context is Activity && context.isFinishing) {
            throw IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before")
        }

        val fragmentManager = getFragmentManager()
            ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")

        val route = mediaRouterWrapper.getSelectedRoute()

        // Default or Bluetooth routes, and routes outside the selector, count as not casting, so
        // the chooser is offered; otherwise the controller for the connected route is shown.
        if (route.isDefaultOrBluetooth || !route.matchesSelector(routeSelector)) {
            // The tag lookup avoids stacking a second chooser; false tells the caller nothing new
            // was shown.
            if (fragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                return false
            }
            val dialogFragment = dialogFactory.onCreateChooserDialogFragment()
            // The chooser lists only routes matching the same selector used for the match test
            // above.
            dialogFragment.setRouteSelector(routeSelector)
            dialogFragment.show(fragmentManager, "MediaRouteChooserDialogFragment")
        } else {
            // Same duplicate guard as the chooser, keyed on the controller's tag.
            if (fragmentManager.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
                return false
            }
            val dialogFragment = dialogFactory.onCreateControllerDialogFragment()
            dialogFragment.show(fragmentManager, "MediaRouteControllerDialogFragment")
        }
        // True only when a new dialog fragment was shown.
        return true
    }

    /**
     * An equal selector is a no-op. The old callback is removed only if the old selector was
     * non-empty, since only then was it added. A new callback is added only for a non-empty
     * selector.
     */
    fun setRouteSelector(selector: MediaRouteSelector) {
        if (routeSelector != selector) {
            if (!routeSelector.isEmpty) {
                mediaRouterWrapper.removeCallback(routerCallback)
            }
            if (!selector.isEmpty) {
                mediaRouterWrapper.addCallback(selector, routerCallback)
            }
            routeSelector = selector
        }
    }

    /**
     * Holds the manager weakly so the router's registration does not keep the manager alive.
     */
    private class RouterCallback(
        manager: CastDialogManager
    ) : MediaRouter.Callback() {
        private val managerRef = WeakReference(manager)

        /**
         * Every overridden provider and route event lands here. After the manager is collected,
         * the next such event deregisters this callback.
         */
        private fun removeIfReleased(router: MediaRouter) {
            if (managerRef.get() == null) {
                router.removeCallback(this)
            }
        }

        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) =
            removeIfReleased(router)

        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) =
            removeIfReleased(router)

        override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) =
            removeIfReleased(router)

        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) =
            removeIfReleased(router)

        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) =
            removeIfReleased(router)

        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) =
            removeIfReleased(router)
    }
}
