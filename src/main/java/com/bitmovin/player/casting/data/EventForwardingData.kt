package com.bitmovin.player.casting.data

/**
 * Load custom data telling the receiver which of its events to send back.
 */
internal class EventForwardingData(val eventsToForward: Array<String>)
