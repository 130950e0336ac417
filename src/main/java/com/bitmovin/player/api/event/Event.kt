package com.bitmovin.player.api.event

/**
 * Base of every event that the player emits and that listeners can subscribe to by type.
 */
interface Event
