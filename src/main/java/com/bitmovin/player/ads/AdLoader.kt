/*
 * Loads ad items, reports failures to the set listener, and frees its resources on release.
 */
package com.bitmovin.player.ads

/**
 * Loads scheduled ads; failures go to the listener.
 */
internal interface AdLoader {
    fun load(scheduledAdItem: ScheduledAdItem)

    fun setListener(listener: AdLoadErrorListener?)

    fun release()
}
