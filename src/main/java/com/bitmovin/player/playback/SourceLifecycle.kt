/*
 * Tracks the loading lifecycle of one source id: load marks it Loading and emits Load; onPrepared
 * sets the prepared flag, runs the queued callbacks, then marks it Loaded and emits Loaded;
 * onReleased clears the flag.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.state.SourceStateAction
import com.bitmovin.player.state.SourceStore
import javax.inject.Inject

class SourceLifecycle @Inject constructor(
    private val sourceId: String,
    private val eventEmitter: InternalEventEmitter,
    private val store: SourceStore,
    private val sourceProvider: SourceRepository,
) : SourceLifecycleHandler {

    private var prepared: Boolean = false

    private val pendingCallbacks: MutableList<() -> Unit> = mutableListOf()

    override fun load() {
        store.dispatch(SourceStateAction.SetLoadingState(sourceId, LoadingState.Loading))
        eventEmitter.emit(SourceEvent.Load(sourceProvider.getSourceById(sourceId)))
    }

    /**
     * onPrepared and onReleased lock on this instance, so they never interleave; load takes no
     * lock.
     */
    @Synchronized
    override fun onPrepared() {
        prepared = true
        // Callbacks run in insertion order, before the Loaded state and event, so the store still
        // shows Loading while they run.
        pendingCallbacks.forEach { it() }
        store.dispatch(SourceStateAction.SetLoadingState(sourceId, LoadingState.Loaded))
        eventEmitter.emit(SourceEvent.Loaded(sourceProvider.getSourceById(sourceId)))
    }

    @Synchronized
    override fun onReleased() {
        prepared = false
    }
}
