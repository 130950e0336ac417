/*
 * Hands playback over between the local player and a cast receiver in response to emitter events.
 * When a device is being chosen, onCastWaitingForDevice records whether local playback was running
 * and then pauses it. onCastStarted loads the playlist on the receiver, using that flag as
 * autoplay along with the local speed, the current source index and a start position.
 * onCastStopping resumes local playback and carries the receiver's position or time shift back to
 * the local player. Playing and SourceLoad events toggle playingLocally, which decides whether the
 * local time or the source's configured offset is sent as the start position.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivatePlayerEvent
import com.bitmovin.player.playback.CastPlayerFacade
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.playback.PlayerFacade
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.isPlaying
import com.google.android.gms.cast.framework.CastContext
import javax.inject.Inject

/**
 * Responsible for switching between local- and cast playback
 */
internal class CastPlaybackController @Inject constructor(
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val configService: ConfigService,
    private val localPlaybackService: PlaybackService,
    private val localPlayer: PlayerFacade,
    private val remotePlayer: CastPlayerFacade,
    private val castMediaLoader: CastMediaLoader
) {
    /**
     * Set in onCastWaitingForDevice. Used as the receiver's autoplay flag, and to resume local
     * playback when the session stops before it has started.
     */
    private var wasPlayingBeforeCast = false
    /**
     * True from a Playing event until the next source Load, so the local current time only counts
     * as a start position once the loaded source has actually played.
     */
    private var playingLocally = false
    /**
     * True from CastStarted until the session stops: a session that stops before it started
     * leaves local playback as it was before the device was chosen.
     */
    private var castStarted = false

    /**
     * The listeners stay attached from construction until removeListeners detaches them through
     * the same function references.
     */
    init {
        eventEmitter.on(::onPlaying)
        eventEmitter.on(::onSourceLoad)
        eventEmitter.on(::onCastWaitingForDevice)
        eventEmitter.on(::onCastStarted)
        eventEmitter.onPrivate(PrivatePlayerEvent.CastStopping::class, ::onCastStopping)
    }

    fun removeListeners() {
        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onCastWaitingForDevice)
        eventEmitter.off(::onCastStarted)
        eventEmitter.offPrivate(::onCastStopping)
    }

    private fun onCastStopping(event: PrivatePlayerEvent.CastStopping) {
        // No media was loaded remotely, so the only thing to undo is the pause from
        // onCastWaitingForDevice.
        if (!castStarted) {
            if (wasPlayingBeforeCast) localPlaybackService.play()
            return
        }
        castStarted = false
        val state = store.state.playback.value
        // Any playhead mode other than IdleEvent counts as a seek or time shift in progress.
        val isSeeking = store.state.playheadMode.value != PlayheadMode.IdleEvent

        // Local playback resumes only when the stored state is playing and no seek is in progress;
        // in every other case the local player stays paused.
        if (state.isPlaying && !isSeeking) {
            localPlaybackService.play()
        }

        // Without a current source the position is restored within the current item; otherwise the
        // playlist seeks to that source. Live streams restore the time shift in either case.
        val currentSource = sourceProvider.getCurrentSourceOrNull()
        if (currentSource == null) {
            when {
                remotePlayer.isLive -> localPlayer.timeShift(remotePlayer.timeShift)
                else -> localPlayer.seek(remotePlayer.currentTime)
            }
        } else {
            when {
                remotePlayer.isLive -> localPlayer.timeShift(remotePlayer.timeShift)
                else -> localPlayer.playlist.seek(currentSource, remotePlayer.currentTime)
            }
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        castStarted = true
        val sources = sourceProvider.getSources()
        val source = sourceProvider.getCurrentSourceOrNull()
        val castSession = CastContext.getSharedInstance(context).sessionManager.currentCastSession
        val remoteControlConfig = configService.playerConfig.remoteControlConfig
        // Autoplay mirrors the local state captured before the device was chosen, not the current
        // local state, which is paused by then.
        val autoplay = wasPlayingBeforeCast
        val playbackSpeed = localPlayer.playbackSpeed
        // indexOf returns -1 when there is no current source or the source is not in the list.
        // Coercion turns that into 0, so with sources [A, B] and no current source the receiver
        // starts at A.
        val index = sources.indexOf(source).coerceAtLeast(0)

        // Uses the local time once the source has played. Otherwise it uses the source's
        // startOffsetIfStartReference, which is null if the source or any step of its config chain
        // is null.
        val startTime = when {
            playingLocally -> localPlayer.currentTime
            else -> source?.config?.options?.startOffsetIfStartReference
        }

        castMediaLoader.loadMedia(
            castSession = castSession,
            sources = sources,
            remoteControlConfig = remoteControlConfig,
            autoPlay = autoplay,
            playbackRate = playbackSpeed.toDouble(),
            startIndex = index,
            startTimeMs = startTime
        )
    }

    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        // Read before pausing, because after the pause isPlaying would report false.
        wasPlayingBeforeCast = localPlayer.isPlaying
        localPlaybackService.pause()
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        playingLocally = true
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        playingLocally = false
    }
}
