/*
 * Contract: updateClient takes a nullable RemoteMediaClient and currentSource is nullable, so
 * callers must handle there being no source.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.source.Source
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Follows which source the receiver plays, from the remote media client's status.
 */
interface CastRemoteListener {
    val currentSource: Source?

    fun updateClient(client: RemoteMediaClient?)

    fun reset()
}
