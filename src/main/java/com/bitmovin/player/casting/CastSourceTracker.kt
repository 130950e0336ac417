/*
 * Keeps a map from the player's sources to the item IDs of the Cast media queue, pairing them by
 * position. It listens for player events: cast start clears the map and registers the tracker as a
 * queue callback, cast stop unregisters it, and each queue callback or Active event pairs the
 * lists again. Every map assignment goes through CastIdMappingProperty, which calls the listener
 * set through setChangeListener.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.casting.CastUtils.getMediaQueue
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.playback.SourceProvider
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import javax.inject.Inject

internal class CastSourceTracker @Inject constructor(
    private val castContext: CastContext,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceProvider
) : MediaQueue.Callback(),
    CastSourcesMapper {

    private var changeListener: (() -> Unit)? = null
    private var sourceCastIdMapping: Map<InternalSource, Int> by CastIdMappingProperty(emptyMap(), this)

    init {
        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.on(PlayerEvent.Active::class, ::onActive)
    }

    private fun syncMediaQueueIds() {
        // With no media queue the map is left as it is and the listener is not called.
        val mediaQueue = castContext.getMediaQueue() ?: return
        val sources = sourceProvider.getSources()
        val itemIds = mediaQueue.getItemIds().toTypedArray()

        // A length mismatch clears the map rather than pairing part of it. For example, three
        // sources against two queue items would otherwise be cut to two pairs by zip, and isSynced
        // reports false.
        if (itemIds.size != sources.size) {
            resetMapping()
            return
        }

        // Pairs by index: the first source gets the first queue item ID, and so on.
        sourceCastIdMapping = sources.zip(itemIds).toMap()
    }

    /**
     * Removes the event handlers and queue callback, then clears the map, which still notifies any
     * listener.
     */
    override fun destroy() {
        eventEmitter.off(::onCastStarted)
        eventEmitter.off(::onCastStopped)
        eventEmitter.off(::onActive)
        castContext.getMediaQueue()?.unregisterCallback(this)
        resetMapping()
    }

    fun getChangeListener(): (() -> Unit)? {
        return changeListener
    }

    override fun itemsInsertedInRange(index: Int, count: Int) {
        syncMediaQueueIds()
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray) {
        syncMediaQueueIds()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        syncMediaQueueIds()
    }

    override fun mediaQueueChanged() {
        syncMediaQueueIds()
    }

    override fun getSourceByItemID(itemId: Int): InternalSource? {
        // Linear search by value; returns null when no source has that ID.
        return sourceCastIdMapping.entries.find { it.value == itemId }?.key
    }

    override fun getItemId(source: Source): Int? {
        return sourceCastIdMapping[source]
    }

    override fun setChangeListener(listener: (() -> Unit)?) {
        changeListener = listener
    }

    override fun isSynced(): Boolean {
        // An empty map never counts as synced, even when there are no sources.
        return sourceCastIdMapping.isNotEmpty() && sourceCastIdMapping.size == sourceProvider.getSources().size
    }

    private fun resetMapping() {
        sourceCastIdMapping = emptyMap()
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        // Clears first, so a start without a media queue leaves an empty map.
        resetMapping()

        // Register callback in order to be notified of queue changes
        val queue = castContext.getMediaQueue() ?: return
        // Removes any earlier registration of this tracker before adding it again.
        queue.unregisterCallback(this)
        queue.registerCallback(this)

        syncMediaQueueIds()
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        // The map is not cleared here; only a new cast start, a count mismatch or destroy clears
        // it.
        castContext.getMediaQueue()?.unregisterCallback(this)
    }

    private fun onActive(event: PlayerEvent.Active) {
        syncMediaQueueIds()
    }
}
