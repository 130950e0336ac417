/*
 * Plays a YouTube video, whose id arrives as an Intent extra, in an embedded player view and maps
 * remote and keyboard keys to it. initializePlayer ties the view to the activity lifecycle. Once
 * the player reports ready, it loads the video and attaches a tracker that records state, position
 * and duration. handleUserInput reads that tracker to toggle playback and to seek five seconds,
 * clamped to the video's bounds. The JvmName annotation sets the Java class name for this file's
 * top-level declarations.
 */
@file:JvmName("YoutubePlayerActivityKt")

package br.com.jalvera.tvnsports

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import br.com.jalvera.tvnsports.databinding.ActivityYoutubePlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubePlaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityYoutubePlayerBinding
    /**
     * Set from the Intent in initializePlayer; toString turns a missing extra into the text
     * "null".
     */
    var youtubeId = ""
    private lateinit var mYoutubePlayer: YouTubePlayer
    /**
     * Assigned in onReady right after mYoutubePlayer; handleUserInput treats its initialization as
     * the sign that both are ready.
     */
    private lateinit var youTubePlayerTracker: YouTubePlayerTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        initializePlayer(intent)

    }

    private fun initializePlayer(intent: Intent) {
        youtubeId = intent.getStringExtra("youtubeId").toString()

        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        // As a lifecycle observer, the view follows the activity's lifecycle without the explicit
        // forwarding VideoActivity does.
        lifecycle.addObserver(youTubePlayerView)
        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .build()
        // Initialization is asynchronous; loadVideo runs only inside onReady, starting from second
        // 0.
        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(youtubeId, 0f)
                // The player and tracker are assigned only here; key presses before then are not
                // handled.
                mYoutubePlayer=  youTubePlayer
                youTubePlayerTracker = YouTubePlayerTracker()
                mYoutubePlayer.addListener(youTubePlayerTracker)
            }
        }, iFramePlayerOptions)

    }

    /**
     * Only key-down events reach handleUserInput; anything it does not consume goes to the default
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (handleUserInput(event.keyCode)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun handleUserInput(keycode: Int): Boolean {

        Log.d(TAG, "Keycode VIDEO ACTIVITY: $keycode")
        // Returns false until onReady has run, so early keys fall through; because the tracker is
        // set after the player, an initialized tracker means mYoutubePlayer is set too.
        if (!::youTubePlayerTracker.isInitialized) return false

        return when (keycode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER -> {
                 // Any state other than PLAYING, such as paused, buffering or ended, leads to
                 // play.
                 if (youTubePlayerTracker.state != PlayerConstants.PlayerState.PLAYING) {
                     mYoutubePlayer.play()
                } else {
                     mYoutubePlayer.pause()
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                 mYoutubePlayer.play()
                true
            }
            // Stop only pauses here, keeping the current position.
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> {
                mYoutubePlayer.pause()
                 true
            }

            // Unlike VideoActivity, the seek keys here return true and are consumed.
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // For example at 118 s of a 120 s video, 118 + 5 = 123 is clamped to 120.
                var seekTime = youTubePlayerTracker.currentSecond + 5;
                if (seekTime >  youTubePlayerTracker.videoDuration) {seekTime =  youTubePlayerTracker.videoDuration;}
                mYoutubePlayer.seekTo(seekTime);
                true
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_DPAD_LEFT -> {
                // For example at 3 s, 3 - 5 = -2 is clamped to 0.
                var seekTime = youTubePlayerTracker.currentSecond - 5;
                if (seekTime < 0) {seekTime = 0f;}
                mYoutubePlayer.seekTo(seekTime);
                true
            }
            else -> {
                false
            }
        }
    }

}

/**
 * File-private, so it sits alongside the TAG in VideoActivity.kt without a clash.
 */
private val TAG = "YoutubePlaActivity"
