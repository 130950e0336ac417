/*
 * Plays progressive ads over HTTP on its own ExoPlayer: load() prepares the media, play() and
 * pause() flip playWhenReady, and ExoPlayer's listener drives the rest. Each change is reported
 * first to the one PlaybackCallbacks through report() and then to every listener. While ExoPlayer
 * reports playing, a runnable on the main looper reposts itself to send time and quartile updates.
 */
package com.bitmovin.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import com.bitmovin.player.ads.AdPlayerListener
import com.bitmovin.player.ads.PlaybackCallbacks
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad engine: a second ExoPlayer, beside the content's, that plays ad media. It reports its
 * playback as player events to its [PlaybackCallbacks], and to its [AdPlayerListener]s with the
 * time every 250 ms while playing and each quartile as the position passes it. Times are in
 * seconds.
 */
internal class VideoAdPlayer(context: Context) {
    private val exoPlayer = ExoPlayer.Builder(context).build()
    /**
     * Every ad is loaded as a progressive file over HTTP, whatever the type in its SourceConfig.
     */
    private val mediaSourceFactory = ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * breaking the iteration.
     */
    private val listeners = CopyOnWriteArrayList<AdPlayerListener>()
    private val reportTime = object : Runnable {
        override fun run() {
            onTimeUpdate()
            handler.postDelayed(this, TIME_UPDATE_INTERVAL_MS)
        }
    }
    private var playbackCallbacks: PlaybackCallbacks? = null
    /**
     * Index of the next quartile to report; only load() resets it, so each quartile fires at most
     * once per loaded ad.
     */
    private var quartilesPassed = 0
    /**
     * Kept apart from muted so unmuting restores it, and passed to ExoPlayer divided by 100
     * without clamping: setVolume(40), mute(), unmute() gives 0f and then 0.4f.
     */
    private var volume = 100
    private var muted = false

    /**
     * True while the engine calls its [PlaybackCallbacks], so the events they send are told apart
     * from the content's.
     */
    var isReporting = false
        private set

    val currentTime: Double
        get() = TimeUtils.toSeconds(exoPlayer.currentPosition)

    /**
     * -1 while no ad media is loaded.
     */
    val duration: Double
        get() = exoPlayer.duration.let { if (it == C.TIME_UNSET) -1.0 else TimeUtils.toSeconds(it) }

    val isPlaying: Boolean
        get() = exoPlayer.playWhenReady

    val isPaused: Boolean
        get() = !exoPlayer.playWhenReady

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> listeners.forEach { it.onReady() }
                    Player.STATE_ENDED -> {
                        // The last time update runs before onComplete, so listeners see the final
                        // position and any quartiles still unreported.
                        onTimeUpdate()
                        listeners.forEach { it.onComplete() }
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Clearing first keeps at most one update loop scheduled, and leaves none once
                // playback stops.
                handler.removeCallbacks(reportTime)
                if (!isPlaying) return
                report { onPlaying(currentTime) }
                listeners.forEach { it.onResume() }
                handler.postDelayed(reportTime, TIME_UPDATE_INTERVAL_MS)
            }

            override fun onPlayerError(error: PlaybackException) {
                listeners.forEach { it.onError() }
            }
        })
    }

    fun setPlaybackCallbacks(playbackCallbacks: PlaybackCallbacks?) {
        this.playbackCallbacks = playbackCallbacks
    }

    fun addListener(listener: AdPlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AdPlayerListener) {
        listeners.remove(listener)
    }

    fun setSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    }

    fun load(sourceConfig: SourceConfig) {
        quartilesPassed = 0
        val mediaItem = MediaItem.Builder().setUri(sourceConfig.url).build()
        // true resets the position, so every ad starts from zero; playback still waits for play().
        exoPlayer.setMediaSources(listOf(mediaSourceFactory.createMediaSource(mediaItem)), true)
        exoPlayer.prepare()
        report { onSourceLoaded(sourceConfig) }
        listeners.forEach { it.loadSource(sourceConfig) }
    }

    fun play() {
        // Repeated calls send no duplicate events. onPlay is reported before playWhenReady turns
        // true, while pause() clears it before onPaused, so callbacks see the old state on play
        // and the new one on pause.
        if (exoPlayer.playWhenReady) return
        report { onPlay(currentTime) }
        exoPlayer.playWhenReady = true
    }

    fun pause() {
        if (!exoPlayer.playWhenReady) return
        exoPlayer.playWhenReady = false
        report { onPaused(currentTime) }
    }

    fun setVolume(volume: Int) {
        this.volume = volume
        applyVolume()
    }

    fun mute() {
        muted = true
        applyVolume()
    }

    fun unmute() {
        muted = false
        applyVolume()
    }

    /**
     * The content ended: an ad still playing stops with it.
     */
    fun onPlaybackFinished() {
        pause()
    }

    /**
     * Drops the ad media; the engine stays ready for the next ad.
     */
    fun unload() {
        // playWhenReady is set directly rather than through pause(), so no onPaused reaches the
        // callbacks; ExoPlayer's isPlaying change still stops the update loop.
        exoPlayer.playWhenReady = false
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    fun destroy() {
        // Cancelled before release so no tick reads a released player.
        handler.removeCallbacks(reportTime)
        listeners.clear()
        playbackCallbacks = null
        exoPlayer.release()
    }

    private fun applyVolume() {
        exoPlayer.volume = if (muted) 0f else volume / 100f
    }

    private fun onTimeUpdate() {
        val time = currentTime
        val duration = duration
        report { onTimeChanged(time, duration) }
        listeners.forEach { it.onTimeUpdate(time, duration) }
        // Entry i fires once time reaches (i + 1) quarters of the duration, and one pass can fire
        // several: duration 20 and time 10.1 give 40.4, at least 20 and 40 but below 60, so
        // entries 0 and 1 fire if both were pending. Nothing fires while duration is -1 or zero.
        while (duration > 0 && quartilesPassed < QUARTILES.size && time * 4 >= duration * (quartilesPassed + 1)) {
            val quartile = QUARTILES[quartilesPassed++]
            listeners.forEach { it.onQuartile(quartile) }
        }
    }

    /**
     * The flag is reset in finally, so it never stays raised after a callback throws; with no
     * callbacks set it is raised and dropped with no call.
     */
    private inline fun report(call: PlaybackCallbacks.() -> Unit) {
        isReporting = true
        try {
            playbackCallbacks?.call()
        } finally {
            isReporting = false
        }
    }

    private companion object {
        const val TIME_UPDATE_INTERVAL_MS = 250L
        val QUARTILES = AdQuartile.values()
    }
}
