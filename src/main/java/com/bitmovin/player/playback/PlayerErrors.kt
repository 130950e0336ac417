/*
 * Turns an exception into a typed PlaybackException that carries a source or player error event,
 * and throws it. It also releases the ExoPlayer wrapper. Each public function only forwards to a
 * private helper.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.PlaybackException
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PlayerErrors {

    val logger: Logger = LoggerFactory.getLogger(PlayerFacade::class.java)

    fun releasePlayer(exoPlayer: ExoPlayerWrapper) {
        releaseExoPlayer(exoPlayer)
    }

    fun throwError(e: Exception, deficiencyService: DeficiencyService?): Nothing {
        raiseError(e, deficiencyService)
    }

    private fun raiseError(e: Exception, deficiencyService: DeficiencyService?): Nothing {
        // An UnsupportedDrmException is reported as a source-level DrmUnsupported error, and any
        // other exception becomes a general player error.
        val code: DeficiencyCode = if (e is UnsupportedDrmException) SourceErrorCode.DrmUnsupported else PlayerErrorCode.General

        // With no deficiency service the message is empty; otherwise it is built from the code and
        // the exception's string form.
        val message = deficiencyService?.createMessage(code, "$e") ?: ""

        // The code is either a SourceErrorCode or PlayerErrorCode.General, so the cast in the else
        // branch holds.
        throw when (code) {
            is SourceErrorCode -> PlaybackException.Source(SourceEvent.Error(code, message, e))

            else -> PlaybackException.Player(PlayerEvent.Error(code as PlayerErrorCode, message, e))
        }
    }

    private fun releaseExoPlayer(exoPlayer: ExoPlayerWrapper) {
        exoPlayer.release()
    }
}
