/*
 * Narrows StateValue so value can also be written, redeclaring it as var.
 */
package com.bitmovin.player.state

internal interface MutableState<T> : StateValue<T> {
    override var value: T
}
