package com.bitmovin.player.casting

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * A wrapper class around the [MediaQueue] class of Cast. This class also takes care of the
 * inconvenience that [MediaQueue.getItemAtIndex] calls asynchronously fetch items from the Cast
 * receiver. This class allows callers to use [getItemAt] in a suspending fashion instead of
 * relying on the update callback methods.
 */
internal class MediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(),
    MediaQueueSource {
    private val scope = scopeProvider.createScope("MediaQueueWrapper")

    /**
     * Rendezvous channel: each send waits until getItemAt receives, and indexes nobody reads stay
     * parked in their launched coroutines.
     */
    private val indexChannel = Channel<Int>()

    init {
        mediaQueue.registerCallback(this)
    }

    override fun close() {
        release()
    }

    override fun mediaQueueWillChange() {
        // No-op.
    }

    override fun mediaQueueChanged() {
        // No-op.
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {
        // No-op.
    }

    override fun itemsReloaded() {
        // No-op.
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray?) {
        // No-op.
    }

    /**
     * Sends run in a coroutine so the callback never blocks; let { } turns the Job into the Unit
     * the override returns.
     */
    override fun itemsUpdatedAtIndexes(indexes: IntArray?) = scope.launch {
        indexes?.forEach { index -> indexChannel.send(index) }
    }.let { }

    override val itemCount: Int get() = mediaQueue.itemCount

    fun release() {
        mediaQueue.unregisterCallback(this)
        // A getItemAt waiting in receive then fails instead of hanging.
        indexChannel.close()
        scope.cancel()
    }

    override suspend fun getItemAt(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.io) {
        mediaQueue.getItemAtIndex(index)?.let { return@withContext it }
        // An index outside the queue is never reported, so waiting for it would never end.
        if (index !in 0 until mediaQueue.itemCount) return@withContext null
        // Wait until the requested index has been reported as updated
        while (indexChannel.receive() != index) yield()
        mediaQueue.getItemAtIndex(index)
    }
}
