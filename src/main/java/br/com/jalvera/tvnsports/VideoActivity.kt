/*
 * Plays one video with the Bitmovin player in a full-screen activity, configured from Intent
 * extras. onCreate inflates the layout and calls initializePlayer. That method gathers the extras
 * into a map shared by the ad and analytics helpers, creates the Player and its PlayerView, loads
 * the source and adds the view to the root layout. The lifecycle callbacks forward to the
 * PlayerView, and error listeners are attached in onResume and removed in onPause. Remote and
 * keyboard keys go through dispatchKeyEvent to file-level helpers that toggle, stop or seek the
 * player by ten seconds.
 */
package br.com.jalvera.tvnsports

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import br.com.melravio.melravio_app.BitmovinHelper
import br.com.jalvera.tvnsports.databinding.ActivityVideoBinding
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.StyleConfig

class VideoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoBinding

    /**
     * Created in initializePlayer from onCreate; every lifecycle and key handler below assumes it
     * is already set.
     */
    private lateinit var player: Player

    private lateinit var playerView: PlayerView

    /**
     * Kept as a field so onDestroy can detach the player from analytics.
     */
    private lateinit var analyticsCollector: BitmovinPlayerCollector

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it is in effect when the layout is
        // inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        initializePlayer(intent)

    }

    /**
     * Builds the player in a fixed order: the config map comes first because both BitmovinHelper
     * calls take it, and the Player must exist before the PlayerView and collector that wrap it.
     * Each string extra in the map is wrapped in a template, so a missing one becomes the text
     * "null" rather than a null value; the two ad URLs stay nullable, and isLive defaults to
     * false.
     */
    private fun initializePlayer(intent: Intent) {
        // Pega as configuracoes do Intent
        val configs = mapOf(
            "customerUserId" to "${intent.getStringExtra("customerUserId")}",
            "title" to "${intent.getStringExtra("title")}",
            "videoId" to "${intent.getStringExtra("videoId")}",
            "isLive" to intent.getBooleanExtra("isLive", false),
            "customData1" to "${intent.getStringExtra("customData1")}",
            "customData2" to "${intent.getStringExtra("customData2")}",
            "adPreRollUrl" to intent.getStringExtra("adPreRollUrl"),
            "adPostRollUrl" to intent.getStringExtra("adPostRollUrl"),
        )

        // Setup Playback configuration
        val playbackConfig = PlaybackConfig(
            isAutoplayEnabled = true,
        )

        // Setup Ui configuration
        val styleConfig = StyleConfig(
            playerUiCss = "file:///android_asset/custom-bitmovinplayer-ui.css",
            playerUiJs = "file:///android_asset/custom-bitmovinplayer-ui.js",
        )

        // Setup advertisement
        val advertisingConfig = BitmovinHelper.setupAds(configs)

        // Configure the entire player
        val playerConfig = PlayerConfig(
            styleConfig = styleConfig,
            playbackConfig = playbackConfig,
            advertisingConfig = advertisingConfig
        )

        // Associa o player ao contexto atual
        player = Player.create(this@VideoActivity, playerConfig)

        // Cria a player view para o video
        playerView = PlayerView(this@VideoActivity, player).also {
            // MATCH_PARENT in both directions makes the video fill the layout it is added to.
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        // Cria o collector para o analytics do player
        analyticsCollector = BitmovinHelper.setupAnalytics(
            context = this@VideoActivity,
            player = player,
            params = configs
        )

        // Seta o video ao player
        val fileToLoad = "${intent.getStringExtra("file")}"
        // The same template wrapping applies here, so without a "file" extra the URL passed to
        // fromUrl is the text "null".
        val sourceConfig = SourceConfig.fromUrl(fileToLoad)
        // Autoplay is enabled in the playback config, and onResume also calls play; the view is
        // then inserted at index 0, making it the first child of the root layout.
        player.load(sourceConfig)

        // Add player view to the layout
        binding.root.addView(playerView, 0)
    }

    /**
     * Runs after onStart and on every return from pause, so the error listeners are added here
     * each time and removed in onPause, keeping them attached only while the activity is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        playerView.onResume()
        addEventListener()
        player.play()
    }

    override fun onStart() {
        super.onStart()
        playerView.onStart()
    }

    override fun onPause() {
        removeEventListener()
        playerView.onPause()
        super.onPause()
    }

    override fun onStop() {
        playerView.onStop()
        super.onStop()
    }

    /**
     * The analytics collector is detached from the player before the PlayerView is destroyed.
     */
    override fun onDestroy() {
        analyticsCollector.detachPlayer()
        playerView.onDestroy()
        super.onDestroy()
    }

    /**
     * Only ACTION_DOWN events are offered to handleUserInput; key-up events and any key it reports
     * as unhandled go on to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (handleUserInput(event.keyCode)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns whether the key is consumed. The play/pause, play, pause and stop keys return true;
     * the seek keys return false after seeking, so those presses also continue to
     * super.dispatchKeyEvent.
     */
    private fun handleUserInput(keycode: Int): Boolean {

        Log.d(TAG, "Keycode VIDEO ACTIVITY: $keycode")

        return when (keycode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER -> {
                togglePlay(player)
                true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                player.play()
                true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                player.pause()
                true
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                stopPlayback(player)
                true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                seekForward(player)
                false
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_DPAD_LEFT -> {
                seekBackward(player)
                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * Registers the same handler for both player errors and source errors.
     */
    private fun addEventListener() {
        player.on<PlayerEvent.Error>(::onErrorEvent)
        player.on<SourceEvent.Error>(::onErrorEvent)
    }

    private fun removeEventListener() {
        player.off(::onErrorEvent)
    }

    internal fun onErrorEvent(errorEvent: ErrorEvent) {
        Log.e(TAG, "An Error occurred (" + errorEvent.code + "): " + errorEvent.message)
    }
}

/**
 * File-private, so it does not clash with the TAG of the same name in YoutubePlaActivity.kt.
 */
private val TAG = "VideoActivity"

private fun togglePlay(player: Player) {
    if (player.isPlaying) {
        player.pause()
    } else {
        player.play()
    }
}

/**
 * The source stays loaded, so a later play resumes from 0.0.
 */
private fun stopPlayback(player: Player) {
    // Pausa e volta ao inicio do video
    player.pause()
    player.seek(0.0)
}

/**
 * Seeks relative to currentTime; for example at 25.0 s forward goes to 35.0 and backward goes to
 * 15.0.
 */
private fun seekForward(player: Player) {
    player.seek(player.currentTime + SEEKING_OFFSET)
}

private fun seekBackward(player: Player) {
    player.seek(player.currentTime - SEEKING_OFFSET)
}

/**
 * Step in seconds for both seek helpers; the Int is added to or subtracted from the Double
 * currentTime.
 */
private const val SEEKING_OFFSET = 10
