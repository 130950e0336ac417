/*
 * Tests reach the app only through this object: init builds MainActivity once, call and the view
 * methods speak as Dart, startRequested brings up whatever activity the foreground one asked for,
 * and advance or idle move the main looper. foreground is the activity that key, youtubeBridge and
 * playerView search, and it changes only in startRequested.
 */
package br.com.jalvera.tvnsports

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bitmovin.player.PlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import io.flutter.embedding.engine.dart.DartSide
import io.flutter.plugin.common.JSONMethodCodec
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Plays the host's part around the app under Robolectric: Android starting MainActivity (a TV when
 * [tv] is set, through the leanback_only system feature) and the activities it asks for, the Dart
 * side of Flutter calling the channels and creating platform views, the remote control's keys, and
 * the YouTube iframe page answering through the library's JavaScript bridge.
 */
class AppHost(tv: Boolean) {
    /**
     * Built once; pictureInPicture always reports to it, even while another activity is in front.
     */
    val main: MainActivity
    val dart: DartSide
    var foreground: Activity
        private set

    /** Drives the foreground activity's lifecycle when it was started by [startRequested]. */
    var foregroundController: ActivityController<out Activity>? = null
        private set
    /**
     * Filled by listen with every message on the event channel, decoded by the JSON codec.
     */
    val events = mutableListOf<Any?>()

    init {
        // The feature is added before MainActivity is built, so any check during its setup already
        // sees it.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // A phone lists its touchscreen, a TV leanback_only, as their system features.
        packageManager.addSystemAvailableFeature(
            android.content.pm.FeatureInfo().apply { name = if (tv) LEANBACK_ONLY else "android.hardware.touchscreen" },
        )
        // setup() takes the activity through create, start, postCreate, resume and visible.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = main.flutterEngine!!.dartSide
        foreground = main
    }

    fun call(method: String, arguments: Map<String, Any?>?) = dart.invokeMethod(MAIN_CHANNEL, method, arguments)

    /**
     * Starts the activity that the foreground activity asked for last, as Android would; [created]
     * runs once it is created, before it starts.
     */
    fun startRequested(created: (Activity) -> Unit = {}): Intent? {
        // nextStartedActivity removes the intent from Robolectric's queue, so each request is
        // started once; with none queued, foreground stays as it was.
        val intent = shadowOf(foreground).nextStartedActivity ?: return null
        // The intent must name an explicit Activity subclass, whose class is loaded by name.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).create()
        // Runs between create and start, so a listener attached here sees everything from start
        // on.
        created(controller.get())
        // Kept so a test can later pause, stop and destroy this activity.
        foregroundController = controller.start().postCreate(null).resume().visible()
        foreground = controller.get()
        // Android tells the network callbacks registered meanwhile that the network is there.
        val connectivity = foreground.getSystemService(ConnectivityManager::class.java)
        // Only callbacks registered by now are told, and the active network must exist or !!
        // fails.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idle()
        return intent
    }

    fun createView(id: Int, params: Map<String, Any?>) = dart.createPlatformView(VIEW_TYPE, id, params)

    /**
     * Each platform view has its own channel: id 1 gives the view type followed by "_1".
     */
    fun callView(id: Int, method: String) = dart.invokeMethod("${VIEW_TYPE}_$id", method, null)

    fun listen() = dart.listen(EVENT_CHANNEL, JSONMethodCodec.INSTANCE) { events.add(it) }

    /** Presses and releases a key on the foreground activity; answers whether the press was consumed. */
    fun key(keyCode: Int): Boolean {
        // Only the down event's result counts; the up event is sent regardless.
        val consumed = foreground.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        foreground.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
        return consumed
    }

    fun pictureInPicture(inPictureInPicture: Boolean) {
        main.onPictureInPictureModeChanged(inPictureInPicture, main.resources.configuration)
        idle()
    }

    /** Lets the main looper's clock run on by [seconds]. */
    fun advance(seconds: Double) {
        // Runs every task due within the span, in order; 2.5 gives 2500 ms, and fractions of a
        // millisecond are cut.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))
    }

    /**
     * Runs only tasks already due; the clock does not move.
     */
    fun idle() = ShadowLooper.idleMainLooper()

    /** The JavaScript bridge of the YouTube player page in the foreground activity. */
    fun youtubeBridge(): YouTubePlayerBridge =
        shadowOf(youtubeWebView()).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge

    /** The last call that the YouTube player made into its page. */
    fun youtubeLastCall(): String? = shadowOf(youtubeWebView()).lastLoadedUrl

    /**
     * Takes the first WebView in the foreground view tree; !! fails if there is none.
     */
    private fun youtubeWebView(): WebView = find(foreground.window.decorView, WebView::class.java)!!

    /** The player of the foreground activity's or of a platform view's player view. */
    fun playerView(viewId: Int? = null): PlayerView? =
        if (viewId != null) dart.getPlatformView(viewId)?.view as PlayerView? else find(foreground.window.decorView, PlayerView::class.java)

    companion object {
        const val LEANBACK_ONLY = "android.software.leanback_only"
        const val MAIN_CHANNEL = "br.com.jalvera.tvnsports/MainActivity"
        const val VIEW_TYPE = "br.com.jalvera.tvnsports/BitmovinView"
        const val EVENT_CHANNEL = "br.com.jalvera.tvnsports/PlayerEventHandler"

        // Searches depth-first in child order, the root included, and returns the first instance
        // of type, or null when none matches.
        fun <T : View> find(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
            }
            return null
        }
    }
}
