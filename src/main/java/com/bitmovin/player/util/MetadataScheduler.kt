/*
 * Copies the vararg queues into a list, in the order they were passed.
 */
package com.bitmovin.player.util

/**
 * Schedules the metadata of a source's queues for the time it belongs to.
 */
class MetadataScheduler<T>(vararg queues: DataQueue<T>) {
    val queues = queues.toList()
}
