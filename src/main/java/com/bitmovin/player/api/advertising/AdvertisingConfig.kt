/*
 * The varargs are copied once, at construction, into a read-only list.
 */
package com.bitmovin.player.api.advertising

/**
 * The ad breaks the player schedules when it starts.
 */
class AdvertisingConfig(vararg schedule: AdItem) {
    val schedule: List<AdItem> = schedule.toList()
}
