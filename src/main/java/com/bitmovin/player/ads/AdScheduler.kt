/*
 * Takes ad items to schedule and frees what the scheduler holds.
 */
package com.bitmovin.player.ads

internal interface AdScheduler {
    fun addItem(scheduledAdItem: ScheduledAdItem)

    fun release()
}
