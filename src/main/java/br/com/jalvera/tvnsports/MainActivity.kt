/*
 * Hosts the Flutter engine and routes native video playback. Devices that report the leanback-only
 * feature get a method channel that lets Dart open a full-screen video activity or a YouTube
 * activity, with call arguments copied into intent extras. All other devices give the cast manager
 * this activity as its context. Embedded players are registered through PlayerHandlerPlugin, and
 * each NativeView stores its PlayerEventHandler here so that picture-in-picture changes are
 * forwarded as fullscreen events.
 */
package br.com.jalvera.tvnsports

import android.content.Intent
import android.content.res.Configuration
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.BitmovinCastManager
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterFragmentActivity() {
    /**
     * NativeView assigns this when it is built, and the most recently created view's handler wins.
     * It must be set before any picture-in-picture change arrives, because reading an unset
     * lateinit property throws.
     */
    lateinit var playerEventHandler: PlayerEventHandler

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // Adding the plugin attaches it to this engine, which registers the BitmovinView factory
        // that creates NativeView instances.
        flutterEngine.plugins.add(PlayerHandlerPlugin(this))

        // Only devices reporting the leanback-only feature get the launcher channel. Every other
        // device takes the cast-context branch instead.
        if (isAndroidTV()) {
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "br.com.jalvera.tvnsports/MainActivity").setMethodCallHandler {
                call, result ->
                        when (call.method) {
                            "startVideoActivity" -> {
                                startVideoActivity(call);
                                // Success is reported as soon as the intent is sent, not when
                                // playback begins.
                                result.success(true)
                            }
                            "startYoutubePlayerActivity" -> {
                                startYoutubePlayerActivity(call);
                                result.success(true)
                            }
                            else -> result.notImplemented()
                        }
            }
        } else {
            BitmovinCastManager.getInstance().updateContext(this);
        }
    }



    /**
     * Entering picture-in-picture is reported to Dart as entering fullscreen, and leaving it as
     * exiting fullscreen, through the same handler the player view uses.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            playerEventHandler.onFullscreenRequested()
        } else {
            playerEventHandler.onFullscreenExitRequested()
        }
    }

    /**
     * Each argument is read as nullable and passed through unchanged, so a missing key becomes a
     * null extra. The extra names match the argument names one for one.
     */
    private fun startVideoActivity(call: MethodCall) {
        val file = call.argument<String>("file")
        val customerUserId = call.argument<String>("customerUserId")
        val title = call.argument<String>("title")
        val videoId = call.argument<String>("videoId")
        val isLive = call.argument<Boolean>("isLive")
        val customData1 = call.argument<String>("customData1")
        val customData2 = call.argument<String>("customData2")
        val adPreRollUrl = call.argument<String>("adPreRollUrl")
        val adPostRollUrl = call.argument<String>("adPostRollUrl")
        val videoActivityIntent = Intent(this, VideoActivity::class.java)
        videoActivityIntent.putExtra("file", file)
        videoActivityIntent.putExtra("customerUserId", customerUserId)
        videoActivityIntent.putExtra("title", title)
        videoActivityIntent.putExtra("videoId", videoId)
        videoActivityIntent.putExtra("isLive", isLive)
        videoActivityIntent.putExtra("customData1", customData1)
        videoActivityIntent.putExtra("customData2", customData2)
        videoActivityIntent.putExtra("adPreRollUrl", adPreRollUrl)
        videoActivityIntent.putExtra("adPostRollUrl", adPostRollUrl)
        startActivity(videoActivityIntent)
    }

    private fun onPipEnter(event: PlayerEvent.PictureInPictureEnter) {

    }

    /**
     * Scans the system feature list for that exact feature name, so any device lacking it is
     * treated as not a TV.
     */
    private fun isAndroidTV(): Boolean {
        return packageManager.systemAvailableFeatures.any { feature -> feature.name == "android.software.leanback_only" }
    }

    /**
     * The Dart argument key youtube_id is handed on under the extra name youtubeId.
     */
    private fun startYoutubePlayerActivity(call: MethodCall) {
        val youtubeId = call.argument<String>("youtube_id")
        val youtubePlayerActivityIntent = Intent(this, YoutubePlaActivity::class.java)
        youtubePlayerActivityIntent.putExtra("youtubeId", youtubeId)
        startActivity(youtubePlayerActivityIntent)
    }
}
