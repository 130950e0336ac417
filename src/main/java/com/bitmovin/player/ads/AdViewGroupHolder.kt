/*
 * Holds the ad view group and reports each replacement, old then new, to a single observer.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup

/**
 * The view group ads show in; setting it tells [observer] the old and the new one.
 */
internal class AdViewGroupHolder {
    var observer: ((ViewGroup?, ViewGroup?) -> Unit)? = null

    var viewGroup: ViewGroup? = null
        set(value) {
            val old = field
            field = value
            // Fires even when the new value equals the old.
            observer?.invoke(old, value)
        }
}
