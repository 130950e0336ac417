/*
 * Adapts one ExoPlayer to the player's own calls. Properties read and write straight through to
 * the engine, and listeners are registered on it. Prepare, seek, stop, clear and release are
 * forwarded unchanged. Nothing is cached, so every read shows the engine's state at that moment.
 * The engine must be used from the thread of the handler's looper, where its listener callbacks
 * also arrive; after release() no call may follow.
 */
package com.bitmovin.player.exoplayer

import android.content.Context
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.source.chunk.ChunkSourceProvider
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.track.selection.PlayerTrackSelector
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import javax.inject.Inject

/**
 * The player's engine: an ExoPlayer running on the handler's thread with the library's track
 * selector and load control. Positions and durations are in milliseconds.
 */
class ExoPlayerWrapper @Inject constructor(
    context: Context,
    handler: Handler,
    store: PlayerStore,
    trackSelector: PlayerTrackSelector,
    loadControl: LoadControl,
    chunkSourceProvider: ChunkSourceProvider,
    bandwidthMeter: BandwidthMeter,
    configService: ConfigService,
) {
    /**
     * Built once per wrapper from the injected parts; the looper fixes, for the engine's whole
     * life, which thread may call it.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(handler.looper)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .build()

    var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    var playbackParameters: PlaybackParameters
        get() = player.playbackParameters
        set(value) {
            player.playbackParameters = value
        }

    var seekParameters: SeekParameters
        get() = player.seekParameters
        set(value) {
            player.seekParameters = value
        }

    /** 0 to 1. */
    var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    /**
     * One of the Player.STATE_ constants: idle, buffering, ready or ended.
     */
    val playbackState: Int get() = player.playbackState

    /**
     * C.TIME_UNSET while the duration is not known, as for a live stream or before preparation.
     */
    val duration: Long get() = player.duration

    /**
     * Kotlin would give this getter the JVM name getCurrentPosition, the same as the function
     * below; the rename lets both exist.
     */
    val currentPosition: Long @JvmName("currentPosition") get() = player.currentPosition

    val timeline: Timeline get() = player.currentTimeline

    val currentTimeline: Timeline get() = player.currentTimeline

    /** The key (source id) of the window being played, null while there is none. */
    val currentPeriodKey: String?
        get() = player.currentMediaItemIndex.takeIf { it < timeline.windowCount }
            ?.let { PeriodKeyProvider.getPeriodKey(timeline.getWindow(it, Timeline.Window())) }

    fun getCurrentPosition(): Long = player.currentPosition

    /**
     * Reflects the media item at the current index, and is false while the timeline is empty.
     */
    fun isLive(): Boolean = player.isCurrentMediaItemLive

    fun addListener(listener: Player.Listener) = player.addListener(listener)

    fun removeListener(listener: Player.Listener) = player.removeListener(listener)

    fun addPlayerListener(listener: Player.Listener) = addListener(listener)

    fun removePlayerListener(listener: Player.Listener) = removeListener(listener)

    fun addAnalyticsListener(listener: AnalyticsListener) = player.addAnalyticsListener(listener)

    fun removeAnalyticsListener(listener: AnalyticsListener) = player.removeAnalyticsListener(listener)

    /**
     * Plays these sources from the start of the first. With lazy preparation a source is prepared
     * only when it is reached; the engine prepares them all at once either way.
     */
    fun prepare(mediaSources: List<MediaSource>, useLazyPreparation: Boolean) {
        // True resets to the default position of the first source and drops any earlier index and
        // position; prepare() then starts loading the new list.
        player.setMediaSources(mediaSources, true)
        player.prepare()
    }

    /**
     * windowIndex counts the sources passed to prepare(), with 0 for the first.
     */
    fun seekTo(windowIndex: Int, positionMs: Long) = player.seekTo(windowIndex, positionMs)

    /**
     * Seeks within the current window and keeps its index.
     */
    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun seekToPosition(positionMs: Long) = seekTo(positionMs)

    fun setSurface(surface: Surface?) = player.setVideoSurface(surface)

    fun setSurfaceHolder(holder: SurfaceHolder?) = player.setVideoSurfaceHolder(holder)

    fun stop() = player.stop()

    /**
     * Unlike stop(), this removes the sources, so playing again needs prepare() with a new list.
     */
    fun clearMediaSources() = player.clearMediaItems()

    fun release() = player.release()
}
