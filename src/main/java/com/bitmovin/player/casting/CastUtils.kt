/*
 * Looks up the current Cast session and its remote media client from a CastContext.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient

object CastUtils {
    /**
     * Returns a session only while it is connected.
     */
    fun getCastSession(context: CastContext): CastSession? {
        return context.sessionManager.currentCastSession?.takeIf { it.isConnected }
    }

    fun CastContext.getMediaQueue(): MediaQueue? {
        return getRemoteMediaClient(this)?.mediaQueue
    }

    /**
     * Unlike getCastSession, this does not check the connection state.
     */
    fun getRemoteMediaClient(context: CastContext): RemoteMediaClient? {
        val castSession = context.sessionManager.currentCastSession
        return castSession?.remoteMediaClient
    }
}
