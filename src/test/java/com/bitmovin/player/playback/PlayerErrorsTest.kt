/*
 * Checks how PlayerErrors.throwError wraps an exception. thrown calls it and returns the
 * PlaybackException it throws, so each case can be inspected as a value.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.PlaybackException
import com.bitmovin.player.event.EventDispatcher
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PlayerErrorsTest {
    private fun thrown(e: Exception, deficiencyService: DeficiencyService?): PlaybackException =
        try {
            PlayerErrors.throwError(e, deficiencyService)
        } catch (thrown: PlaybackException) {
            thrown
        }

    @Test
    fun unsupportedDrmIsASourceErrorAndEverythingElseAGeneralPlayerError() {
        val deficiencyService = DeficiencyService(EventDispatcher())
        val drm = UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        val io = IOException("no route")

        // An UnsupportedDrmException becomes a Source exception with DrmUnsupported. Its message
        // is the deficiency service's message for that code and the exception's string, and the
        // original exception is kept as event data.
        val source = thrown(drm, deficiencyService) as PlaybackException.Source
        assertEquals(SourceErrorCode.DrmUnsupported, source.event.code)
        assertEquals(deficiencyService.createMessage(SourceErrorCode.DrmUnsupported, "$drm"), source.message)
        assertSame(drm, source.event.data)

        // Any other exception, here an IOException, becomes a Player exception with General, built
        // the same way.
        val player = thrown(io, deficiencyService) as PlaybackException.Player
        assertEquals(PlayerErrorCode.General, player.event.code)
        assertEquals(deficiencyService.createMessage(PlayerErrorCode.General, "$io"), player.message)
        assertSame(io, player.event.data)

        // Without a deficiency service the message is the empty string.
        assertEquals("", thrown(io, null).message)
    }
}
