/*
 * Robolectric tests on a phone host that create player platform view 1, add and select cast
 * devices through CastStandIn, and check both the player's events and the media status read from
 * the current cast session. castAfterPlayingLocally is the common start: local play for a given
 * time, a device appearing, the chooser dialog, then selecting that device. CastStandIn is reset
 * after each test, so devices and sessions do not carry over.
 */
package br.com.jalvera.tvnsports

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.CastController
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Casting from the phone app's player view to the stand-in receiver. */
@RunWith(RobolectricTestRunner::class)
class CastingTest {
    private val host = AppHost(tv = false)
    private val events = mutableListOf<String>()
    /**
     * Lazy, so it is read only after createView has made platform view 1.
     */
    private val player: Player by lazy { host.playerView(1)!!.player!! }
    /**
     * Both getters read afresh each time, so receiver becomes null once the session ends.
     */
    private val session get() = CastContext.getSharedInstance(host.main).sessionManager.currentCastSession
    private val receiver get() = session?.remoteMediaClient?.mediaStatus

    private fun dialogs() = host.main.supportFragmentManager.fragments.map { it.javaClass.simpleName }

    @After
    fun resetReceiver() = CastStandIn.reset()

    private fun castAfterPlayingLocally(seconds: Double) {
        host.createView(1, mapOf("autoPlay" to true, "file" to FILE, "isLive" to false))
        // Time updates are dropped to keep the list short and comparable.
        player.on(Event::class) { event ->
            if (event !is PlayerEvent.TimeChanged && event !is PlayerEvent.CastTimeUpdated) events.add(event.javaClass.simpleName)
        }
        host.advance(seconds)
        CastStandIn.addDevice("Living Room TV")
        host.idle()
        // Two castVideo calls while the chooser is open must still leave a single chooser dialog.
        repeat(2) {
            (player as CastController).castVideo()
            host.idle()
        }
        assertEquals(listOf("MediaRouteChooserDialogFragment"), dialogs())
        CastStandIn.selectDevice("Living Room TV")
        host.idle()
    }

    @Test
    fun aSessionTakesOverLocalPlaybackAndGivesItBackAtTheReceiversTime() {
        castAfterPlayingLocally(5.0)
        assertEquals(listOf("CastAvailable", "CastStart", "CastWaitingForDevice", "CastStarted"), events.filter { it.startsWith("Cast") })
        assertEquals(FILE, receiver!!.mediaInfo!!.contentId)
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, receiver!!.playerState)
        // streamPosition is in milliseconds; the receiver picks up at the 5 s reached locally.
        assertEquals(5.0, receiver!!.streamPosition / 1000.0, 0.1)
        assertEquals(1.0, session!!.volume, 0.001)
        host.advance(3.0)
        // The player's time now follows the receiver: 5 + 3 = 8 s.
        assertEquals(8.0, player.currentTime, 0.2)
        player.pause()
        host.idle()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, receiver!!.playerState)
        assertFalse(player.isPlaying)
        // Seek and play go to the receiver: 20 s plus 2 s of play gives 22 s.
        player.seek(20.0)
        player.play()
        host.advance(2.0)
        assertEquals(22.0, receiver!!.streamPosition / 1000.0, 0.2)
        assertTrue(player.isPlaying)
        // Muting on the receiver reaches the player as a Muted event.
        CastStandIn.setReceiverMute(true)
        host.idle()
        assertTrue("Muted" in events)
        // Playback comes back to the local player at the receiver's time, 22 + 1 = 23 s, and keeps
        // playing.
        CastStandIn.endSession()
        host.advance(1.0)
        assertNull(receiver)
        assertTrue(events.indexOf("CastStopped") > events.indexOf("CastStarted"))
        assertTrue(player.isPlaying)
        assertEquals(23.0, player.currentTime, 0.3)
    }

    @Test
    fun theChooserOpensOnceAndTheControllerDialogOnceConnected() {
        castAfterPlayingLocally(1.0)
        (player as CastController).castVideo()
        // Once connected, castVideo shows the controller dialog and no chooser.
        host.idle()
        assertEquals(listOf("MediaRouteControllerDialogFragment"), dialogs())
    }

    @Test
    fun aSecondPlayerOfTheSameFileJoinsTheSessionWithoutReloadingTheReceiver() {
        castAfterPlayingLocally(5.0)
        host.advance(3.0)
        // Same FILE as view 1: at 5 + 3 + 1 = 9 s the receiver is still at its own position, not
        // reloaded from 0, and the new player shows that time.
        host.createView(2, mapOf("autoPlay" to true, "file" to FILE, "isLive" to false))
        host.advance(1.0)
        assertEquals(9.0, receiver!!.streamPosition / 1000.0, 0.2)
        assertEquals(9.0, host.playerView(2)!!.player!!.currentTime, 0.5)
    }

    @Test
    fun aSessionThatEndsBeforeItStartedChangesNothing() {
        host.createView(1, mapOf("autoPlay" to true, "file" to FILE, "isLive" to false))
        player.on(Event::class) { events.add(it.javaClass.simpleName) }
        host.advance(4.0)
        CastStandIn.addDevice("Living Room TV")
        // There is no idle between selecting and ending, so the session ends before it starts.
        CastStandIn.selectDevice("Living Room TV")
        CastStandIn.endSession()
        host.advance(2.0)
        assertFalse("CastStarted" in events)
        assertNull(receiver)
        assertTrue(player.isPlaying)
        // 4 + 2 = 6 s of uninterrupted local play.
        assertEquals(6.0, player.currentTime, 0.3)
    }

    @Test
    fun castIsUnavailableOnceTheLastDeviceIsGone() {
        host.createView(1, mapOf("autoPlay" to true, "file" to FILE, "isLive" to false))
        player.on(Event::class) { events.add(it.javaClass.simpleName) }
        CastStandIn.addDevice("Living Room TV")
        CastStandIn.removeDevice("Living Room TV")
        host.idle()
        assertEquals(listOf("CastAvailable", "CastUnavailable"), events.filter { it.startsWith("Cast") })
    }

    companion object {
        /**
         * Its duration parameter, 60, exceeds every position these tests reach, 23 s at most.
         */
        private const val FILE = "https://example.com/a.mp4?duration=60"
    }
}
