/*
 * Declares the lookup and dispatch that every store view supplies; both getReducer overloads only
 * forward to get, the reified one taking the class from its type argument.
 */
package com.bitmovin.player.state

import kotlin.reflect.KClass

/**
 * Reads the store's reducers by type and source, and dispatches actions to them. Player-wide
 * reducers have no source id.
 */
abstract class PlayerStateAccess {
    internal abstract fun <R : Reducer<*>> get(reducerClass: KClass<R>, sourceId: String?): R

    internal abstract fun dispatch(action: Action)

    internal fun <R : Reducer<*>> getReducer(reducerClass: KClass<R>, sourceId: String?): R = get(reducerClass, sourceId)

    internal inline fun <reified R : Reducer<*>> getReducer(sourceId: String?): R = get(R::class, sourceId)
}
