package com.bitmovin.player.metadata

/**
 * One metadata entry of a source, as its queues carry it.
 */
internal interface Metadata
