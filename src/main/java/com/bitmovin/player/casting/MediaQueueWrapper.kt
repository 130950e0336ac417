package com.bitmovin.player.casting

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
     * Every getItemAt waiting at the time sees each updated index.
     */
    private val updatedIndexes = MutableSharedFlow<Int>()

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
        indexes?.forEach { index -> updatedIndexes.emit(index) }
    }.let { }

    override val itemCount: Int get() = mediaQueue.itemCount

    fun release() {
        mediaQueue.unregisterCallback(this)
        scope.cancel()
    }

    override suspend fun getItemAt(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.io) {
        mediaQueue.getItemAtIndex(index)?.let { return@withContext it }
        // An index outside the queue is never reported, so waiting for it would never end.
        if (index !in 0 until mediaQueue.itemCount) return@withContext null
        // Wait until the requested index has been reported as updated, or was fetched before the
        // wait began
        updatedIndexes.onSubscription { if (mediaQueue.getItemAtIndex(index) != null) emit(index) }
            .first { it == index }
        mediaQueue.getItemAtIndex(index)
    }
}
