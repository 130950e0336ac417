/*
 * Bridges fullscreen state between a Bitmovin player view and Dart. Once Dart listens, this
 * handler becomes the view's fullscreen handler. It then records each requested state and posts an
 * event named onEnterFullscreen or onExitFullscreen to the sink.
 */
package br.com.jalvera.tvnsports

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.ui.FullscreenHandler
import io.flutter.plugin.common.EventChannel

class PlayerEventHandler(private val playerView: PlayerView) : EventChannel.StreamHandler, FullscreenHandler {
    private var eventSink: EventChannel.EventSink? = null
    override var isFullscreen: Boolean = false

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        Log.d("[PlayerEventHandler]", "onListen")
        this.eventSink = events
        // The handler is installed only when a listener arrives, so fullscreen requests made
        // before that do not reach it.
        playerView.fullscreenHandler = this
    }

    override fun onCancel(arguments: Any?) {
        this.eventSink = null
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    private fun handleFullscreen(fullscreen: Boolean) {
        this.isFullscreen = fullscreen
    }

    override fun onFullscreenRequested() {
        handleFullscreen(true)
        this.sendEvent("onEnterFullscreen")
    }

    override fun onFullscreenExitRequested() {
        handleFullscreen(false)
        this.sendEvent("onExitFullscreen")
    }

    private fun sendEvent(eventName: String) {
        // Posting to the main looper keeps sink calls on the UI thread. If the stream has been
        // cancelled by then, the event is silently dropped.
        Handler(Looper.getMainLooper()).post { // Code to run on UI thread
            val result = mapOf("name" to eventName)
            eventSink?.success(result)
        }
    }
}
