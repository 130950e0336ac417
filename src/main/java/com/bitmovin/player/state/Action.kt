/*
 * Subclasses override actions to compose; a leaf keeps the empty default.
 */
package com.bitmovin.player.state

/**
 * A change for the store to apply. A composite action lists further [actions], which are
 * dispatched after it.
 */
internal abstract class Action {
    open val actions: List<Action> = emptyList()
}
