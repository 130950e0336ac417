/*
 * Events that describe an error by its code and a message.
 */
package com.bitmovin.player.api.deficiency

import com.bitmovin.player.api.event.Event

interface ErrorEvent : Event {
    val code: DeficiencyCode
    val message: String
}
