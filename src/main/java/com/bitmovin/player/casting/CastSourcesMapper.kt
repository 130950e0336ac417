/*
 * Lookup between playlist sources and the receiver's queue item ids, with a sync flag and a change
 * hook. CurrentCastSourceTracker reads isSynced before it forwards a source, and it retries
 * through the change listener once the flag turns true.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.playback.InternalSource

/** Pairs the playlist's sources with the receiver's queue items. */
internal interface CastSourcesMapper {
    fun getSourceByItemID(itemId: Int): InternalSource?

    /** The id of the queue item that plays [source], or null while it has none. */
    fun getItemId(source: Source): Int?

    /** [listener] is called on every change of the pairing. */
    fun setChangeListener(listener: (() -> Unit)?)

    /** True once every source has its queue item. */
    fun isSynced(): Boolean

    fun destroy()
}
