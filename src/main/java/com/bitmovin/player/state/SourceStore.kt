/*
 * Wraps the player's store for one source: lookups and dispatches pass straight through to the
 * wrapped PlayerStore.
 */
package com.bitmovin.player.state

import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * The store as one source's services see it. The source's [sourceState] is registered with the
 * player's store, which keeps it until the source is removed.
 */
class SourceStore @Inject internal constructor(
    private val store: PlayerStore,
    internal val sourceState: SourceLoadingReducer,
) : PlayerStateAccess() {
    /**
     * Registration runs in the constructor, so the reducer receives actions from the moment this
     * store exists. Building two SourceStores with the same reducer adds it twice.
     */
    init {
        store.addSourceState(sourceState)
    }

    override fun <R : Reducer<*>> get(reducerClass: KClass<R>, sourceId: String?): R = store.get(reducerClass, sourceId)

    override fun dispatch(action: Action) = store.dispatch(action)
}
