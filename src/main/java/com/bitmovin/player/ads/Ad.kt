/*
 * Gets the old and new ad view group on each change; either may be null.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup

/**
 * An ad component that follows the ad view group.
 */
internal interface Ad {
    fun onViewGroupsChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?)
}
