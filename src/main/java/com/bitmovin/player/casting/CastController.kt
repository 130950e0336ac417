/*
 * Declares cast state flags plus starting and stopping a cast.
 */
package com.bitmovin.player.casting

/**
 * Picks a cast device and reports the state of the connection to it.
 */
interface CastController {
    val isCasting: Boolean
    val isCastAvailable: Boolean
    val isConnecting: Boolean

    fun castVideo()

    fun castStop()
}
