/*
 * Base class that filters actions before reducing them.
 */
package com.bitmovin.player.state

import java.lang.reflect.ParameterizedType

/**
 * Applies the actions of type [A] to its state. A reducer with a [sourceId] holds one source's
 * state and only takes the [SourceStateAction]s of that source.
 */
internal abstract class Reducer<A : Action>(val sourceId: String? = null) {
    /**
     * Taken from the direct superclass's type argument, so each concrete reducer must extend
     * Reducer<SomeAction> itself. Anything else throws ClassCastException at construction.
     */
    private val actionClass =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

    abstract fun reduce(action: A)

    @Suppress("UNCHECKED_CAST")
    fun reduceIfAccepted(action: Action) {
        val actionSourceId = (action as? SourceStateAction)?.sourceId
        // A source action with id "a" reaches only reducers whose sourceId is "a", never
        // player-wide ones; any other action reaches every reducer of its class.
        if (actionClass.isInstance(action) && (actionSourceId == null || actionSourceId == sourceId)) {
            reduce(action as A)
        }
    }
}
