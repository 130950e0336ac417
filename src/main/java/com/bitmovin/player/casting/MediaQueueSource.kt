/*
 * Index-based access to the receiver's queue. Callers read itemCount, fetch items one at a time
 * through a suspending call, and close the source through Closeable when done.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.MediaQueueItem
import java.io.Closeable

/**
 * The receiver's media queue, read item by item.
 */
internal interface MediaQueueSource : Closeable {
    val itemCount: Int

    /**
     * The item at [index], waiting until the receiver has sent it; null outside the queue.
     */
    suspend fun getItemAt(index: Int): MediaQueueItem?
}
