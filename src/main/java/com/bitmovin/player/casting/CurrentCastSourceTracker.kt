/*
 * Keeps the cast sources manager told which playlist source the receiver plays. updateClient
 * copies the media status's current queue item id into an observed property. The observer
 * translates a changed id through the mapper and forwards it at once when the mapping is synced,
 * or else leaves forwarding to onMappingChanged. reset returns the tracker to having no item.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.playback.InternalSource
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.properties.Delegates
import javax.inject.Inject

/**
 * Tracks currently played source in the cast player
 * observing [com.google.android.gms.cast.framework.media.RemoteMediaClient] media status changes.
 */
internal class CurrentCastSourceTracker @Inject constructor(
    private val castSourcesMapper: CastSourcesMapper,
    private val castSourcesManager: CastSourcesManager
) : CastRemoteListener {
    /**
     * -1 stands in for "no current item" in the lookup.
     */
    override val currentSource: InternalSource?
        get() = castSourcesMapper.getSourceByItemID(currentItemId ?: -1)

    /**
     * Set when the item id changes while the mapping is not synced; onMappingChanged then forwards
     * the source once syncing completes.
     */
    private var pendingSync = false
    private var lastItemIndex = -1

    init {
        // Hooked up at construction, so the mapper can resume a deferred forward at any later
        // time.
        castSourcesMapper.setChangeListener(::onMappingChanged)
    }

    fun onMappingChanged() {
        // Both must hold: a mapping change while nothing is pending forwards nothing, and a
        // pending change keeps waiting while the mapping is unsynced.
        if (castSourcesMapper.isSynced() && pendingSync) {
            pendingSync = false
            castSourcesManager.setSource(currentSource)
        }
    }

    override fun reset() {
        pendingSync = false
        // Assigning null runs the observer, which may set pendingSync again or forward a null
        // source.
        currentItemId = null
        lastItemIndex = -1
    }

    override fun updateClient(client: RemoteMediaClient?) {
        // Example with a synced mapping: item 7 after item 3 forwards getSourceByItemID(7). A
        // missing client or status gives null, which is forwarded by looking up -1.
        this.currentItemId = client?.mediaStatus?.currentItemId
    }

    private var currentItemId: Int? by Delegates.observable(null) { _, oldValue, newValue ->
        val synced = castSourcesMapper.isSynced()
        // An unchanged id is not forwarded; an unsynced mapping defers forwarding.
        if (oldValue == newValue || !synced) {
            pendingSync = !synced
        } else {
            pendingSync = false
            castSourcesManager.setSource(castSourcesMapper.getSourceByItemID(newValue ?: -1))
        }
    }
}
