package com.bitmovin.player.util

/**
 * Metadata of one kind waiting to be scheduled.
 */
class DataQueue<T>
