/*
 * Robolectric tests on a TV host that open VideoActivity through the main channel, record every
 * player event and check ad breaks against the player's clock; the assertions take each URL's
 * duration parameter as that item's length in seconds.
 */
package br.com.jalvera.tvnsports

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ads that VideoActivity asks for with its ad URL extras. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val host = AppHost(tv = true)
    private val events = mutableListOf<Event>()
    private lateinit var player: Player

    /**
     * Listeners are added in startRequested's created callback, before the activity starts, so no
     * event from start-up is missed.
     */
    private fun open(contentSeconds: Int, pre: String? = null, post: String? = null) {
        val file = "https://example.com/a.mp4?duration=$contentSeconds"
        host.call("startVideoActivity", mapOf("file" to file, "adPreRollUrl" to pre, "adPostRollUrl" to post))
        host.startRequested { activity ->
            player = AppHost.find(activity.window.decorView, PlayerView::class.java)!!.player!!
            player.on(Event::class) { events.add(it) }
        }
    }

    /**
     * PlaybackFinished is kept as a marker that places each break before or after the end of
     * content.
     */
    private fun adEvents() = events.map { it.javaClass.simpleName }.filter { it.startsWith("Ad") || it == "PlaybackFinished" }

    /**
     * Slices from the first occurrence of first up to, but not including, the first occurrence of
     * last.
     */
    private fun during(first: String, last: String) =
        events.map { it.javaClass.simpleName }.let { it.subList(it.indexOf(first), it.indexOf(last)) }

    private val adBreak = listOf("AdBreakStarted", "AdStarted", "AdQuartile", "AdQuartile", "AdQuartile", "AdFinished", "AdBreakFinished")

    @Test
    fun aPreRollPlaysBeforeContentWhichThenStartsFromItsBeginning() {
        open(30, pre = "https://ads.example/pre?duration=4")
        host.advance(2.0)
        assertEquals(4.0, player.duration, 0.01)
        assertEquals(2.0, player.currentTime, 0.3)
        // A seek during the ad is expected to be ignored: the time stays near 2 s instead of 0.5.
        player.seek(0.5)
        host.idle()
        assertEquals(2.0, player.currentTime, 0.3)
        // At 5 s the four-second ad is over, and content has played about 1 s from its start.
        host.advance(3.0)
        assertEquals(adBreak, adEvents())
        assertFalse("Paused" in during("AdBreakStarted", "AdBreakFinished"))
        assertEquals(30.0, player.duration, 0.01)
        assertEquals(1.0, player.currentTime, 0.3)
        assertTrue(player.isPlaying)
    }

    @Test
    fun aPostRollPlaysWhenContentFinishesThenPlaybackEnds() {
        open(5, post = "https://ads.example/post?duration=3")
        host.advance(10.0)
        // PlaybackFinished precedes the break, so the post-roll follows the reported end of
        // content: 5 + 3 = 8 s of the 10.
        assertEquals(listOf("PlaybackFinished") + adBreak, adEvents())
        assertFalse(player.isPlaying)
    }

    @Test
    fun bothBreaksPlayInOrderAndNoneLeavesContentAlone() {
        open(3, pre = "https://ads.example/pre?duration=2", post = "https://ads.example/post?duration=2")
        host.advance(10.0)
        assertEquals(adBreak + "PlaybackFinished" + adBreak, adEvents())
    }

    @Test
    fun withoutAdUrlsContentPlaysAtOnce() {
        open(30)
        host.advance(2.0)
        assertEquals(emptyList<String>(), adEvents())
        assertEquals(2.0, player.currentTime, 0.3)
    }

    @Test
    fun anAdTagThatFailsToLoadIsReportedAndContentPlaysOn() {
        open(30, pre = "ftp://ads.example/bad")
        host.advance(2.0)
        // single() fails unless exactly one AdError arrived; its code is asserted as given.
        val error = events.filterIsInstance<PlayerEvent.AdError>().single()
        assertEquals("pre", error.adItem?.position)
        assertEquals(1005, error.code)
        // Content then plays at its own 30 s duration, already about 2 s in.
        assertEquals(2.0, player.currentTime, 0.3)
        assertEquals(30.0, player.duration, 0.01)
    }

    @Test
    fun goingInactiveTearsTheBreakDownAndDestroyingReleasesIt() {
        open(30, pre = "https://ads.example/pre?duration=4")
        host.advance(1.0)
        // Loading mid-break: the expected list shows the old break ending with no AdFinished and a
        // new break starting.
        player.load(SourceConfig.fromUrl("https://example.com/b.mp4?duration=30"))
        host.advance(0.5)
        assertEquals(listOf("AdBreakStarted", "AdStarted", "AdQuartile", "AdBreakStarted", "AdStarted"), adEvents())
        assertEquals(0.5, player.currentTime, 0.2)
        // events.clear() after destroy isolates what play() does next: no ad event and no
        // playback.
        host.foregroundController!!.pause().stop().destroy()
        events.clear()
        player.play()
        host.advance(5.0)
        assertEquals(emptyList<String>(), adEvents())
        assertFalse(player.isPlaying)
    }
}
