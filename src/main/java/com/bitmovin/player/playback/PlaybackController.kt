/*
 * Connects playback commands to an ExoPlayer wrapper and a shared player store, and turns engine
 * callbacks back into store actions and player events. Play, pause, seek and speed commands are
 * dropped until a PlayerEvent.Active sets the active flag, and an Inactive event clears it again.
 * Seeks never move the engine directly: they are dispatched as a PlayheadMode attached event with
 * from and to positions, while time shifts go through the seek listener. The player listener maps
 * playWhenReady and engine states to PlaybackState values, and the analytics listener counts
 * dropped frames and reports video size. For each new active source, a coroutine waits for window
 * information and then applies the configured start offset at most once until the flags are reset.
 */
package com.bitmovin.player.playback

import android.media.MediaCodec
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.core.state.player.BufferStateUtils
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.ScopeVisibility
import com.bitmovin.player.core.state.playback.SourcePosition
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.state.PlaybackHelper.observeActiveSource
import com.bitmovin.player.state.PlaybackHelper.startPlayback
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.latency.PositionProvider
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.ExceptionUtils
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoSize
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class PlaybackController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val stateStore: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val timeService: LatencyController,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceProvider: SourceRepository,
    private val playbackTimeService: PositionProvider,
    private val timeShiftService: SeekListener
) : PlaybackService {
    /**
     * Cancelled in dispose, which also stops the active-source observer and any pending setup job
     * launched from init.
     */
    private val scope = scopeProvider.createScope()

    /**
     * Starts false, so commands issued before the first Active event are ignored. Engine listener
     * callbacks are not gated by it.
     */
    private var active: Boolean = false
    /**
     * Kept even while a rate override is in effect, so applyPlaybackRate(0f) can restore it.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Override set by applyPlaybackRate; 0 means no override, and only then does setPlaybackSpeed
     * push its speed to the engine.
     */
    private var requestedSpeed: Float = 0f

    /**
     * Read from the store on every access, so it always reflects the latest active source rather
     * than a cached id.
     */
    private val currentSourceId: String? get() = stateStore.state.activeSourceId.value
    private val playbackState: PlaybackState get() = stateStore.state.playback.value

    /**
     * Running total from onDroppedVideoFrames; reset to 0 by resetPlaybackFlags.
     */
    private var droppedFrames = 0
    /**
     * Marks that the DVR window was exceeded; when this happens while paused, the next play()
     * jumps back to live.
     */
    private var dvrWindowExceeded = false
    /**
     * Ensures the start offset is attempted at most once until resetPlaybackFlags clears it.
     */
    private var startOffsetApplied: Boolean = false
    /**
     * Keeps PlayerEvent.Ready to a single emission per reset.
     */
    private var readyEmitted = false

    override fun getPlaybackSpeed(): Float {
        return playbackSpeed
    }

    override fun isLive(): Boolean {
        return exoPlayer.isLive()
    }

    override fun seekToTime(time: Double, isPublic: Boolean) {
        // Live streams are rejected here; they move through timeShift instead.
        if (!active || isLive()) return

        seekToSourceInternal(sourceProvider.getCurrentSource(), time, isPublic)
    }

    override fun seekToSource(source: InternalSource, time: Double) {
        if (!active) return

        // The seek is public unless playback has finished, so a seek issued after the end stays
        // internal.
        seekToSourceInternal(source, time, playbackState !== PlaybackState.Finished)
    }

    private fun seekToSourceInternal(source: InternalSource, time: Double, visible: Boolean) {
        // The !! means a source must be active. Negative targets are clamped, e.g. -5.0 becomes
        // 0.0.
        val from = SourcePosition(currentSourceId!!, playbackTimeService.getCurrentTime())
        val to = SourcePosition(source.id, time.coerceAtLeast(0.0))
        val visibility = when (visible) {
            true -> ScopeVisibility.Public
            false -> ScopeVisibility.Internal
        }
        // Only records the requested move in the store; this method never touches the engine.
        stateStore.dispatch(SourceAction.DispatchAction(PlayheadMode.AttachedEvent(from, to, visibility)))
    }

    override fun pause() {
        if (!active) return

        exoPlayer.playWhenReady = false
    }

    override fun play() {
        if (!active) return

        // Passing false skips the live early return in applyInitialSeek, so a live start offset is
        // applied on the first play.
        if (this.isLive()) applyInitialSeek(false)

        exoPlayer.playWhenReady = true

        // After the window was exceeded while paused, resuming snaps back to the live edge.
        if (dvrWindowExceeded) resetToLive()
    }

    override fun seek(time: Double) {
        this.seekToTime(time, playbackState !== PlaybackState.Finished)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Non-positive speeds are ignored, e.g. 0 or -1.5 leave the current speed unchanged.
        if (!active || speed <= 0f) return

        this.playbackSpeed = speed
        if (requestedSpeed != 0f) return

        // Only apply the speed directly when no playback rate override is set
        exoPlayer.playbackParameters = PlaybackParameters(speed, exoPlayer.playbackParameters.pitch)
    }

    override fun timeShift(time: Double) {
        timeShiftTo(time, true)
    }

    override fun getDroppedFrames(): Int {
        return droppedFrames
    }

    override fun replay() {
        val replayMode = configService.playlistOptions.replayMode
        // With an empty source list, last() and first() throw, so replay needs at least one
        // source.
        val source = when (replayMode) {
            ReplayMode.LastSource -> sourceProvider.getSources().last()
            else -> sourceProvider.getSources().first()
        }

        // Internal seek to 0 of the chosen source; playback then starts from the current time read
        // right after the dispatch.
        seekToSourceInternal(source, 0.0, false)

        startPlayback(stateStore, eventEmitter, playbackTimeService.getCurrentTime())
    }

    private fun resetToLive() {
        dvrWindowExceeded = false

        // 0.0 is the highest time shift applyStartOffset ever produces, i.e. the live edge.
        timeShift(0.0)
    }

    /**
     * Maps playWhenReady to Play or Paused. The Play and Paused events fire only on a real
     * transition, and Playing is added only when the engine is already READY.
     */
    private fun updatePlayState(playWhenReady: Boolean, playbackState: Int) {
        // Read before any dispatch so it reflects the previous state, not the one being set.
        val isPlaying = this.playbackState.isPlaying
        if (playWhenReady) {
            stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Play))

            if (!isPlaying) eventEmitter.emit(PlayerEvent.Play(this.playbackTimeService.getCurrentTime()))
            if (playbackState == Player.STATE_READY) stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Playing))
        } else {
            stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Paused))

            if (isPlaying) eventEmitter.emit(PlayerEvent.Paused(this.playbackTimeService.getCurrentTime()))
        }
    }

    /**
     * IDLE is ignored. BUFFERING becomes Stalled only while playing with a playhead mode reporting
     * isInternal(). READY emits Ready once per reset, and ENDED always sets Finished.
     */
    private fun updatePlaybackState(playbackState: Int) {
        val isPlaying = this.playbackState.isPlaying
        when (playbackState) {
            Player.STATE_IDLE -> {}
            Player.STATE_BUFFERING -> {
                if (stateStore.state.playheadMode.value.isInternal() && isPlaying) {
                    stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Stalled))
                }
            }
            Player.STATE_READY -> {
                if (!readyEmitted) {
                    readyEmitted = true
                    eventEmitter.emit(PlayerEvent.Ready())
                }

                if (isPlaying) stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Playing))
            }
            Player.STATE_ENDED -> stateStore.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Finished))
        }
    }

    private fun onDvrWindowExceeded(event: PlayerEvent.DvrWindowExceeded) {
        if (disposed) return

        dvrWindowExceeded = true

        // If paused, the jump to live is deferred to the next play() via the flag set above.
        if (playbackState.isPlaying) resetToLive()
    }

    private fun onPlayerActive(event: PlayerEvent.Active) {
        if (disposed) return

        this.active = true

        resetPlaybackFlags()

        // Sync the state with the current player state; a play requested while inactive goes to
        // the engine first.
        if (playbackState.isPlaying) exoPlayer.playWhenReady = true
        // Replays the engine's current values into the store. Play state goes first, so that
        // updatePlaybackState sees isPlaying when the engine is READY and sets Playing.
        updatePlayState(exoPlayer.playWhenReady, exoPlayer.playbackState)
        updatePlaybackState(exoPlayer.playbackState)
    }

    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        this.active = false

        resetPlaybackFlags()
    }

    /**
     * Example, VOD: End with offset -20 and duration 100 seeks to 80, while Start with offset 150
     * seeks to 100. Live Start with offset 10 and a getMaxTimeShift() of -60 shifts to -50, and
     * any positive sum is capped at 0.
     */
    private fun applyStartOffset() {
        // Without a current source, config or options nothing happens.
        val options = sourceProvider.getCurrentSourceOrNull()?.config?.options ?: return

        // If the option wasn't set, use End for live streams and Start otherwise
        var timelineRef = options.startOffsetTimelineReference
            ?: if (isLive()) TimelineReferencePoint.End else TimelineReferencePoint.Start

        val offset = options.startOffset
        when (timelineRef) {
            TimelineReferencePoint.Start -> {
                // Ensure the offset is >= 0, otherwise we would seek to a position before 0
                val clampedOffset = offset.coerceAtLeast(0.0)
                if (isLive()) {
                    // Ensure the offset is <= maxTimeShift, otherwise we would seek to a position
                    // that is further away than maxTimeShift from live edge
                    timeShiftTo(min(clampedOffset + timeService.getMaxTimeShift(), 0.0), false)
                } else {
                    // We do not seek to exactly 0
                    if (clampedOffset == 0.0) return
                    seekToTime(min(clampedOffset, timeService.getDuration()), false)
                }
            }

            TimelineReferencePoint.End -> {
                // Ensure the offset is <= 0
                val clampedOffset = offset.coerceAtMost(0.0)
                if (isLive()) {
                    timeShiftTo(clampedOffset, false)
                } else {
                    seekToTime(timeService.getDuration() + clampedOffset, false)
                }
            }

            else -> {}
        }
    }

    /**
     * Unlike setPlaybackSpeed, this ignores the active flag. 0 clears the override and restores
     * playbackSpeed, a positive rate replaces it, and pitch is preserved either way.
     */
    override fun applyPlaybackRate(rate: Float) {
        if (rate < 0) return

        requestedSpeed = rate

        if (rate == 0f) {
            exoPlayer.playbackParameters = PlaybackParameters(
                getPlaybackSpeed(),
                exoPlayer.playbackParameters.pitch
            )
        } else {
            exoPlayer.playbackParameters = PlaybackParameters(
                rate,
                exoPlayer.playbackParameters.pitch
            )
        }
    }

    /**
     * Called from init and on both Active and Inactive, so each activation starts with a fresh
     * Ready emission and start-offset attempt.
     */
    private fun resetPlaybackFlags() {
        droppedFrames = 0
        dvrWindowExceeded = false
        readyEmitted = false
        startOffsetApplied = false
    }

    override fun dispose() {
        // Cancelling first stops any setup job from calling applyInitialSeek after disposal;
        // disposed is set last and is checked by the callbacks.
        scope.cancel()

        eventEmitter.off(::onDvrWindowExceeded)
        eventEmitter.off(::onPlayerInactive)
        eventEmitter.off(::onPlayerActive)

        exoPlayer.removePlayerListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)

        disposed = true
    }

    /**
     * Checked by the player listener and onDvrWindowExceeded, but not by the analytics listener.
     */
    private var disposed: Boolean = false
    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Skipped while disposed or while BufferStateUtils reports the remote connection as
            // unavailable.
            if (disposed || BufferStateUtils.isUnavailable(stateStore.playerState.remoteConnection.value)) return

            // User-requested changes skip updatePlayState here; other reasons, such as audio focus
            // loss or end of media, update the play state.
            if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                updatePlayState(playWhenReady, exoPlayer.playbackState)
            }
            updatePlaybackState(exoPlayer.playbackState)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (disposed || BufferStateUtils.isUnavailable(stateStore.playerState.remoteConnection.value)) return

            updatePlaybackState(playbackState)

            if (playbackState == Player.STATE_READY) {
                // Reaching READY returns the playhead to IdleEvent, which applyInitialSeek
                // requires before applying a start offset.
                stateStore.dispatch(SourceAction.DispatchAction(PlayheadMode.IdleEvent))
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            if (disposed) return

            // A non-Exo exception yields a null type and falls to else, so nothing is reported.
            when ((error as? ExoPlaybackException)?.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val ex = error as ExoPlaybackException
                    // The report carries the source exception itself but the message of its
                    // unwrapped cause, or "" when that cause has none.
                    val exception = ExceptionUtils.unwrapCause(ex)
                    deficiencyService.reportError(
                        SourceErrorCode.General,
                        ex.sourceException,
                        exception.message ?: ""
                    )
                }

                // DRM failures of the renderer are reported from the underlying CryptoException
                ExoPlaybackException.TYPE_RENDERER -> {
                    val ex = error as ExoPlaybackException
                    val exception = ExceptionUtils.unwrapCause(ex.rendererException)
                    // Renderer errors whose unwrapped cause is not a CryptoException are not
                    // reported.
                    val cryptoException = exception as? MediaCodec.CryptoException ?: return

                    if (cryptoException.errorCode == MediaCodec.CryptoException.ERROR_KEY_EXPIRED) {
                        deficiencyService.reportError(
                            SourceErrorCode.DrmKeyExpired,
                            cryptoException,
                            cryptoException.message ?: ""
                        )
                    } else {
                        deficiencyService.reportError(
                            SourceErrorCode.DrmGeneral,
                            cryptoException,
                            cryptoException.message ?: ""
                        )
                    }
                }
                else -> {}
            }
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            // Zero height falls back to 1 to avoid dividing by zero. For example, 1920x1080 with a
            // pixel ratio of 1 gives about 1.78, as does 1440x1080 with a ratio of 4/3.
            val aspectRatio = if (videoSize.height == 0) {
                1f
            } else {
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height.toFloat()
            }

            eventEmitter.emit(
                PlayerEvent.VideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    aspectRatio
                )
            )
        }

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            // The field keeps the total, while the event carries only this batch, with the elapsed
            // milliseconds converted to seconds.
            this@PlaybackController.droppedFrames += droppedFrames

            eventEmitter.emit(
                PlayerEvent.DroppedVideoFrames(droppedFrames, TimeUtils.millisToSeconds(elapsedMs))
            )
        }

        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime,
            output: Any,
            renderTimeMs: Long
        ) {
            eventEmitter.emit(PlayerEvent.RenderFirstFrame())
        }
    }

    override fun timeShiftTo(targetTime: Double, isPublic: Boolean) {
        timeShiftService.seek(targetTime, isPublic)

        // Clearing the flag here keeps a later play() from shifting to live a second time.
        dvrWindowExceeded = false
    }

    /**
     * The setup job passes true when Initial or Paused, so live streams then wait for play(). A
     * duration of 0 or less returns without setting the flag, so a later call can retry.
     */
    private fun applyInitialSeek(initialOrPaused: Boolean) {
        if (initialOrPaused && isLive()) return

        if (!startOffsetApplied) {
            // Bail if the stream is not playable yet.
            if (exoPlayer.duration <= 0) return

            // The flag is set before the playhead check, so a seek in progress cancels the offset
            // until the next reset.
            startOffsetApplied = true

            // Only apply the start offset while no seek is in progress
            if (stateStore.state.playheadMode.value != PlayheadMode.IdleEvent) {
                return
            }

            applyStartOffset()
        }
    }

    init {
        eventEmitter.on(::onDvrWindowExceeded)
        eventEmitter.on(::onPlayerInactive)
        eventEmitter.on(::onPlayerActive)

        resetPlaybackFlags()

        exoPlayer.addPlayerListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)

        // Captured by the observer callback: each new source cancels the previous pending job, so
        // only the latest source's offset attempt runs.
        var setupJob: Job? = null

        scope.launch {
            observeActiveSource(stateStore.state) { newSourceId ->
                setupJob?.cancel()

                setupJob = scope.launch {
                    val config = stateStore.getReducer(SourceLoadingReducer::class, newSourceId)
                    awaitWindowInformation(config) {
                        applyInitialSeek(playbackState === PlaybackState.Initial || playbackState === PlaybackState.Paused)
                    }
                }
            }
        }
    }

    override fun setSeekMode(seekMode: SeekMode?) {
        // A null mode falls back to Exact.
        val seekParameters = when (seekMode ?: SeekMode.Exact) {
            SeekMode.Exact -> SeekParameters.EXACT
            SeekMode.NextSync -> SeekParameters.NEXT_SYNC
            SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
            SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
        }

        exoPlayer.seekParameters = seekParameters
    }

}
