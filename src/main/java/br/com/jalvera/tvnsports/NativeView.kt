/*
 * Builds one Bitmovin player inside a Flutter platform view from its creation parameters. Autoplay
 * and ad settings go into the player config, analytics go into a collector, and then the source at
 * "file" is loaded. Each view opens a method channel, suffixed with its view id, for fullscreen
 * and dispose commands. It also opens a fixed-name event channel through which its
 * PlayerEventHandler streams fullscreen events, and the same handler is handed to MainActivity for
 * picture-in-picture. Disposing detaches analytics, drops the method handler and destroys the
 * player view.
 */
package br.com.jalvera.tvnsports

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import br.com.melravio.melravio_app.BitmovinHelper
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.ui.DefaultPictureInPictureHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class NativeView internal constructor(
        context: Context, messenger: BinaryMessenger, id: Int, params: Map<String, Any?>, activity: MainActivity
) : PlatformView, MethodChannel.MethodCallHandler {
    private val playerView = PlayerView(context, null)
    private val player: Player
    private val analyticsCollector: BitmovinPlayerCollector
    private val playerEventHandler: PlayerEventHandler
    private var eventChannel: EventChannel
    private val channel: MethodChannel

    override fun getView(): View {
        return playerView
    }

    /**
     * Flutter calls this when the view is removed, and Dart can also call it through the "dispose"
     * method.
     */
    override fun dispose() {
        analyticsCollector.detachPlayer()
        channel.setMethodCallHandler(null)
        playerView.onDestroy()
    }

    /**
     * Each handled method acts first and then replies success with null. Unknown names reply
     * notImplemented and return early, skipping the success reply.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
            "landscape" -> playerView.enterFullscreen()
            "portrait" -> playerView.exitFullscreen()
            "dispose" -> dispose()
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    init {
        // Fills the parent so the player covers the whole platform view area.
        playerView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )

        // autoPlay must be present as a Boolean. A missing or other-typed value makes the cast
        // throw, and view creation fails.
        val playbackConfig = PlaybackConfig(
                isAutoplayEnabled = params["autoPlay"] as Boolean
        )

        val advertisingConfig = BitmovinHelper.setupAds(params)

        val config = PlayerConfig(
                playbackConfig = playbackConfig,
                advertisingConfig = advertisingConfig
        )
        // The player is created before analytics because the collector attaches to it.
        player = Player.create(context, config)
        analyticsCollector = BitmovinHelper.setupAnalytics(context, player, params)

        playerView.player = player
        playerEventHandler = PlayerEventHandler(playerView)
        // The channel name carries no view id, so a later view's stream handler replaces an
        // earlier one's on the same messenger.
        eventChannel = EventChannel(messenger, "br.com.jalvera.tvnsports/PlayerEventHandler", JSONMethodCodec.INSTANCE)
        eventChannel.setStreamHandler(playerEventHandler)

        channel = MethodChannel(messenger, "br.com.jalvera.tvnsports/BitmovinView_$id")
        channel.setMethodCallHandler(this)
        // From here on, MainActivity's picture-in-picture callback targets this view's handler.
        activity.playerEventHandler = playerEventHandler
        playerView.pictureInPictureHandler = DefaultPictureInPictureHandler(activity, player)

        // Add source
        val file = params["file"] as String
        // file must be a non-null String URL. Loading starts only after the view, channels and
        // handlers are wired.
        val sourceConfig = SourceConfig.fromUrl(file)
        player.load(sourceConfig)
    }
}
