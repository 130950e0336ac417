/*
 * Exercises the platform view that embeds the player. create builds views through one shared host
 * from a fixed creation map, and callView sends a method call to a view by its id. Views, the
 * listening state and the recorded events therefore live for the whole test. collector reads the
 * view's private analytics collector by reflection, so its link to the player can be checked
 * before and after dispose.
 */
package br.com.jalvera.tvnsports

import android.view.ViewGroup
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.ui.DefaultPictureInPictureHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeViewTest {
    private val host = AppHost(tv = false)
    private val enter = mapOf("name" to "onEnterFullscreen")
    private val exit = mapOf("name" to "onExitFullscreen")

    private fun create(id: Int, autoPlay: Boolean) =
        host.createView(id, mapOf("autoPlay" to autoPlay, "file" to "https://example.com/a.mp4?duration=30", "isLive" to false, "title" to "T"))

    /**
     * Reflection on the private field analyticsCollector means that renaming the field in
     * NativeView breaks this helper when it runs, not when it compiles.
     */
    private fun collector(view: Any) =
        NativeView::class.java.getDeclaredField("analyticsCollector").apply { isAccessible = true }.get(view) as BitmovinPlayerCollector

    @Test
    fun createsAFullSizePlayerViewThatPlaysWhenAutoPlayIsOn() {
        create(1, autoPlay = true)
        create(2, autoPlay = false)
        // After 2.0 seconds only the autoPlay view should have moved. The 0.5 tolerance on its
        // time allows for start-up, while the other view must still be at 0.0.
        host.advance(2.0)
        val playing = host.playerView(1)!!
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playing.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playing.layoutParams.height)
        assertTrue(playing.pictureInPictureHandler is DefaultPictureInPictureHandler)
        assertTrue(playing.player!!.isPlaying)
        assertEquals(2.0, playing.player!!.currentTime, 0.5)
        assertFalse(host.playerView(2)!!.player!!.isPlaying)
        assertEquals(0.0, host.playerView(2)!!.player!!.currentTime, 0.01)
    }

    @Test
    fun viewMethodsAndPictureInPictureReachDartAsFullscreenEventsOnceListening() {
        val view = create(7, autoPlay = true)
        assertTrue(host.callView(7, "landscape").isSuccess)
        host.idle()
        // The landscape call succeeded but produced no event, because nothing was listening yet;
        // it is dropped, not replayed once listen is called.
        assertEquals(emptyList<Any>(), host.events)
        host.listen()
        host.callView(7, "landscape")
        host.callView(7, "portrait")
        host.pictureInPicture(true)
        host.pictureInPicture(false)
        host.idle()
        // landscape and picture in picture on both become onEnterFullscreen, and portrait and
        // picture in picture off both become onExitFullscreen, in the order they were made.
        assertEquals(listOf(enter, exit, enter, exit), host.events)
        assertTrue(host.callView(7, "zoom").isNotImplemented)
        val collector = collector(view)
        assertSame(host.playerView(7)!!.player, collector.player)
        assertTrue(host.callView(7, "dispose").isSuccess)
        // Disposing the view must detach the analytics collector from its player, so
        // collector.player reads null afterwards.
        assertNull(collector.player)
    }
}
