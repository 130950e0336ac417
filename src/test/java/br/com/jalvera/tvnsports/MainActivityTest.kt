/*
 * Checks how MainActivity sets itself up depending on whether the device is a TV. Each test builds
 * a fresh AppHost, calls the activity's method channel through host.call, and then reads the
 * intent the activity started from its Robolectric shadow. On TV the channel turns call arguments
 * into extras for the started activity. Off TV the channel answers nothing and the cast manager is
 * given the activity.
 */
package br.com.jalvera.tvnsports

import com.bitmovin.player.casting.BitmovinCastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun registersThePlayerViewFactory() {
        val host = AppHost(tv = false)
        // The factory is looked up in the Flutter engine's platform views registry, so the engine
        // must already exist once AppHost has built the activity.
        val registry = host.main.flutterEngine!!.platformViewsController.registry
        assertTrue(registry.getFactory(AppHost.VIEW_TYPE) is NativeViewFactory)
    }

    @Test
    fun tvChannelStartsVideoActivityWithTheCallArgumentsAsExtras() {
        val host = AppHost(tv = true)
        val arguments = mapOf(
            "file" to "https://example.com/a.mp4", "customerUserId" to "u1", "title" to "T", "videoId" to "v1",
            "isLive" to true, "customData1" to "c1", "customData2" to "c2",
            "adPreRollUrl" to "https://ads/pre", "adPostRollUrl" to "https://ads/post",
        )
        assertEquals(true, host.call("startVideoActivity", arguments).value())
        val intent = shadowOf(host.main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        // Rebuilding a map from every extra key proves that each argument arrived under its own
        // name with its own value, with nothing added or dropped; isLive must arrive as a Boolean,
        // not a String.
        assertEquals(arguments, intent.extras!!.keySet().associateWith { intent.extras!!.get(it) })
    }

    @Test
    fun tvChannelStartsYoutubeActivityWithTheIdAsYoutubeId() {
        val host = AppHost(tv = true)
        assertEquals(true, host.call("startYoutubePlayerActivity", mapOf("youtube_id" to "abc")).value())
        val intent = shadowOf(host.main).nextStartedActivity
        assertEquals(YoutubePlaActivity::class.java.name, intent.component!!.className)
        // The channel argument is named youtube_id but the extra is read as youtubeId, so the key
        // is renamed on the way to the activity.
        assertEquals("abc", intent.getStringExtra("youtubeId"))
    }

    @Test
    fun tvChannelAnswersNotImplementedForOtherMethods() {
        // Any method name other than the two start methods is answered with notImplemented, even
        // with null arguments.
        assertTrue(AppHost(tv = true).call("startSomethingElse", null).isNotImplemented)
    }

    @Test
    fun notOnTvTheChannelIsMissingAndTheCastManagerGetsTheActivity() {
        val host = AppHost(tv = false)
        assertTrue(host.call("startVideoActivity", mapOf("file" to "https://example.com/a.mp4")).isNotImplemented)
        // Off TV the activity passes itself to the BitmovinCastManager singleton, so the manager's
        // context is that same activity object.
        assertSame(host.main, BitmovinCastManager.getInstance().context)
    }
}
