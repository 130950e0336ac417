/*
 * Tests the TV video activity opened through MainActivity's channel. open calls
 * startVideoActivity, has the host start the requested activity, and returns it as the foreground
 * activity. The tests then read the player through host.playerView and the private analytics
 * collector by reflection. They drive the lifecycle through the host's foreground controller and
 * count error lines under the VideoActivity log tag.
 */
package br.com.jalvera.tvnsports

import android.view.KeyEvent
import android.view.ViewGroup
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.SourceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    private val host = AppHost(tv = true)

    private fun open(extras: Map<String, Any?>): VideoActivity {
        host.call("startVideoActivity", extras)
        // The channel call only requests the activity; startRequested is what launches it, so it
        // must come before host.foreground is read.
        host.startRequested()
        return host.foreground as VideoActivity
    }

    private fun player(): Player = host.playerView()!!.player!!

    private fun VideoActivity.collector() =
        VideoActivity::class.java.getDeclaredField("analyticsCollector").apply { isAccessible = true }.get(this) as BitmovinPlayerCollector

    /**
     * Only messages starting with An Error occurred are counted, so other VideoActivity log lines
     * never change the count.
     */
    private fun errorsLogged() = ShadowLog.getLogsForTag("VideoActivity").map { it.msg }.filter { it.startsWith("An Error occurred") }

    @Test
    fun playsTheFileInItsLayoutWithAnalyticsUntilDestroyed() {
        val activity = open(mapOf("file" to "https://example.com/a.mp4?duration=30", "title" to "T", "isLive" to false))
        // The content frame's first child is the activity's layout, and that layout's first child
        // must be the same view the host returns as the player view.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertSame(host.playerView(), root.getChildAt(0))
        host.advance(3.0)
        assertTrue(player().isPlaying)
        assertEquals(3.0, player().currentTime, 0.5)
        val collector = activity.collector()
        assertSame(player(), collector.player)
        // The activity goes through pause, stop and destroy in that order, and by the end the
        // collector must no longer hold the player.
        host.foregroundController!!.pause().stop().destroy()
        assertNull(collector.player)
    }

    @Test
    fun remoteKeysPlayPauseStopAndSeekByTenSeconds() {
        open(mapOf("file" to "https://example.com/a.mp4?duration=60"))
        host.advance(20.0)
        val player = player()
        // Play and pause keys report true as consumed. Center toggles, so pressing it while
        // playing pauses, and space toggles back to playing.
        assertTrue(host.key(KeyEvent.KEYCODE_DPAD_CENTER))
        assertFalse(player.isPlaying)
        assertTrue(host.key(KeyEvent.KEYCODE_SPACE))
        assertTrue(player.isPlaying)
        assertTrue(host.key(KeyEvent.KEYCODE_MEDIA_PAUSE))
        assertFalse(player.isPlaying)
        assertTrue(host.key(KeyEvent.KEYCODE_MEDIA_PLAY))
        assertTrue(player.isPlaying)
        val before = player.currentTime
        // Seek keys report false even though they move the time by 10 seconds. From about 20.0,
        // fast forward goes to about 30.0 and DPAD_LEFT brings it back to about 20.0.
        assertFalse(host.key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        assertEquals(before + 10, player.currentTime, 0.3)
        assertFalse(host.key(KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(before, player.currentTime, 0.3)
        // Stop is consumed, pauses, and also rewinds to 0.0.
        assertTrue(host.key(KeyEvent.KEYCODE_MEDIA_STOP))
        assertFalse(player.isPlaying)
        assertEquals(0.0, player.currentTime, 0.01)
        // Keys without a mapping are not consumed.
        assertFalse(host.key(KeyEvent.KEYCODE_A))
    }

    @Test
    fun errorsAreLoggedWhileResumedOnly() {
        // Without a file extra the load fails, and one error line is logged while the activity is
        // resumed, in the form An Error occurred (CODE): message.
        open(mapOf("title" to "no file"))
        host.advance(1.0)
        assertEquals(1, errorsLogged().size)
        assertTrue(errorsLogged()[0].matches(Regex("An Error occurred \\(\\w+\\): .*")))
        host.foregroundController!!.pause()
        // A second failing load after pause must not add a line, so the count stays at 1.
        player().load(SourceConfig.fromUrl("null"))
        host.advance(1.0)
        assertEquals(1, errorsLogged().size)
    }
}
