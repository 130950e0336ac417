/*
 * Tests the YouTube player activity by playing the part of its page. The Before method opens the
 * activity through the TV channel. ready and pageSays push page messages through the host's
 * YouTube bridge, and youtubeLastCall returns the last javascript URL the activity sent back to
 * the page. Keys become play, pause and seek calls based on the state, time and duration the page
 * last reported.
 */
package br.com.jalvera.tvnsports

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YoutubePlaActivityTest {
    private lateinit var host: AppHost

    @Before
    fun openFromTheTvChannel() {
        host = AppHost(tv = true)
        host.call("startYoutubePlayerActivity", mapOf("youtube_id" to "abc"))
        host.startRequested()
    }

    private fun ready() {
        // The API-ready message goes first and the player-ready message second; host.idle() then
        // lets the activity react before the test reads anything.
        host.youtubeBridge().run { sendYouTubeIFrameAPIReady(); sendReady() }
        host.idle()
    }

    private fun pageSays(method: String, value: String) {
        host.youtubeBridge().run {
            when (method) {
                "state" -> sendStateChange(value)
                "time" -> sendVideoCurrentTime(value)
                "duration" -> sendVideoDuration(value)
            }
        }
        host.idle()
    }

    /**
     * Every key tried with this helper must be consumed, including the ones that only seek.
     */
    private fun pressAndGetCall(keyCode: Int): String? {
        assertTrue(host.key(keyCode))
        return host.youtubeLastCall()
    }

    @Test
    fun loadsTheVideoAtZeroOnceThePlayerIsReady() {
        assertTrue(host.foreground is YoutubePlaActivity)
        host.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Keys pressed before the page is ready send nothing to it.
        assertNull(host.youtubeLastCall())
        ready()
        // Once ready, the id passed as youtube_id is loaded from 0.0.
        assertEquals("javascript:loadVideo('abc',0.0)", host.youtubeLastCall())
    }

    @Test
    fun keysToggleByTrackerStateAndSeekWithinTheVideo() {
        ready()
        pageSays("duration", "60")
        pageSays("state", "PLAYING")
        assertEquals("javascript:pauseVideo()", pressAndGetCall(KeyEvent.KEYCODE_DPAD_CENTER))
        // Only PLAYING makes a toggle key pause; BUFFERING counts as not playing, so the same
        // toggle now plays.
        pageSays("state", "BUFFERING")
        assertEquals("javascript:playVideo()", pressAndGetCall(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        // Stop always pauses and play always plays, whatever state the page last reported.
        assertEquals("javascript:pauseVideo()", pressAndGetCall(KeyEvent.KEYCODE_MEDIA_STOP))
        assertEquals("javascript:playVideo()", pressAndGetCall(KeyEvent.KEYCODE_MEDIA_PLAY))
        pageSays("time", "58")
        // 58 plus the forward step passes the reported duration of 60, so the seek is clamped to
        // 60.0.
        assertEquals("javascript:seekTo(60.0)", pressAndGetCall(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        pageSays("time", "3")
        // From 3 the backward step would go below zero, so the seek is clamped to 0.0.
        assertEquals("javascript:seekTo(0.0)", pressAndGetCall(KeyEvent.KEYCODE_DPAD_LEFT))
        pageSays("time", "20")
        // DPAD_RIGHT moves forward 5 seconds, so 20 becomes 25.0.
        assertEquals("javascript:seekTo(25.0)", pressAndGetCall(KeyEvent.KEYCODE_DPAD_RIGHT))
    }
}
