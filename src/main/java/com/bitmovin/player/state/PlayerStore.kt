/*
 * Keeps one list of reducers, seeded with the player-wide and source reducers, which source stores
 * add to and remove from. Dispatch walks that list for each action, then for each follow-up action
 * that the action carries.
 */
package com.bitmovin.player.state

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * The player's state: the player-wide reducers and, while their sources are attached, the
 * reducers of each source. An action goes to every reducer that accepts it.
 */
class PlayerStore @Inject internal constructor(
    playerReducer: PlayerReducer,
    sourceReducer: SourceReducer,
) : PlayerStateAccess() {
    /**
     * Copy-on-write, so lookups and dispatch iterate a snapshot even while a source store adds or
     * removes a reducer.
     */
    private val reducers = CopyOnWriteArrayList<Reducer<*>>(listOf(playerReducer, sourceReducer))

    @get:JvmName("getState")
    internal val state: SourceReducer = sourceReducer

    internal val playerState: PlayerReducer = playerReducer

    internal fun addSourceState(reducer: Reducer<*>) {
        reducers.add(reducer)
    }

    internal fun removeSourceState(reducerClass: KClass<out Reducer<*>>, sourceId: String) {
        reducers.removeAll { reducerClass.isInstance(it) && it.sourceId == sourceId }
    }

    /**
     * Throws NoSuchElementException if no such reducer is registered.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <R : Reducer<*>> get(reducerClass: KClass<R>, sourceId: String?): R =
        reducers.first { reducerClass.isInstance(it) && it.sourceId == sourceId } as R

    @Synchronized
    override fun dispatch(action: Action) {
        reducers.forEach { it.reduceIfAccepted(action) }
        // Follow-up actions run depth first, after every reducer has seen their parent. The
        // monitor is reentrant, so this recursive call does not block on itself.
        action.actions.forEach(::dispatch)
    }
}
