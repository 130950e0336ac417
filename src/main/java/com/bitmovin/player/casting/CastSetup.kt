/*
 * Keeps a PlayerState snapshot of the remote Cast session and emits it as
 * PrivateCastEvent.PlayerState. A progress listener, polled every 500 ms, and a media status
 * callback are attached on the main handler at construction. They are re-attached on CastStarted
 * and detached, again via the main handler, on dispose. Status updates rebuild the track lists and
 * the active tracks, while progress updates fold in the current position. CastStopped resets the
 * state. State swaps are synchronized on this instance, and the disposed flag turns late callbacks
 * into no-ops.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.event.CastEventEmitter
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.util.handler.HandlerUtils
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import javax.inject.Inject

/**
 * eventEmitter both backs the delegated CastEventEmitter interface and carries the private events
 * emitted here. publicEventEmitter is only used to subscribe to CastStarted and CastStopped.
 */
class CastSetup @Inject constructor(
    val castContext: CastContext,
    val castRemoteListener: CastRemoteListener,
    val eventEmitter: InternalEventEmitter,
    private val publicEventEmitter: InternalEventEmitter,
    private val mainHandler: Handler
) : CastEventEmitter<PrivateCastEvent> by eventEmitter as CastEventEmitter<PrivateCastEvent>,
    ResourceHandle {

    /**
     * Never mutated in place; each update swaps in a new instance derived from the previous one.
     */
    private var _playerState: PlayerState = PlayerState()
    val playerState: PlayerState
        get() = _playerState

    /**
     * Set at the start of dispose. Listener removal is only posted to the main handler, so
     * callbacks can still arrive afterwards and must check this flag.
     */
    private var disposed = false

    /**
     * The second argument, the duration, is ignored.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, _ ->
        onProgressUpdated(progressMs)
    }

    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            if (disposed) return
            // The client is looked up fresh each time, because the session behind castContext can
            // change.
            val remoteMediaClient = CastUtils.getRemoteMediaClient(castContext)
            // The listener is updated even when the client is null, before returning.
            castRemoteListener.updateClient(remoteMediaClient)
            if (remoteMediaClient == null) return
            // Update available audio and subtitle tracks
            val audioTracks = TrackUtils.getAudioTracks(remoteMediaClient)
            eventEmitter.emit(PrivateCastEvent.GetAvailableAudio(audioTracks.toTypedArray()))
            val subtitleTracks = TrackUtils.getSubtitleTracks(remoteMediaClient)
            // This list includes the subtitle-off entry that TrackUtils appends.
            eventEmitter.emit(PrivateCastEvent.GetAvailableSubtitles(subtitleTracks.toTypedArray()))

            // Update the current state
            val newSubtitle = with(MediaStatusTracks) { remoteMediaClient.mediaStatus.findActiveSubtitleTrack(subtitleTracks) }
            val newAudio = with(MediaStatusTracks) { remoteMediaClient.mediaStatus.findActiveAudioTrack(audioTracks) }

            // The timestamp is left null here; only progress updates supply it.
            updatePlayerState(remoteMediaClient, subtitle = newSubtitle, audio = newAudio)
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }

        override fun onQueueStatusUpdated() {
            if (disposed) return
            castRemoteListener.updateClient(CastUtils.getRemoteMediaClient(castContext))
        }
    }

    /**
     * Subscriptions take effect immediately, while listener attachment is deferred to the main
     * handler.
     */
    init {
        publicEventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        publicEventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
        HandlerUtils.post(mainHandler) {
            addListeners()
        }
    }

    override fun dispose() {
        disposed = true
        // Unsubscribes using the same bound function references that init registered.
        publicEventEmitter.off<PlayerEvent.CastStarted>(::onCastStarted)
        publicEventEmitter.off<PlayerEvent.CastStopped>(::onCastStopped)
        HandlerUtils.post(mainHandler) {
            removeListeners()
        }
    }

    /**
     * The state reset and the listener reset happen under the same lock used by updatePlayerState.
     */
    fun resetState() {
        synchronized(this) {
            _playerState = PlayerState()
            castRemoteListener.reset()
        }
    }

    /**
     * Each call derives the new state from the current one plus the client's media status; null
     * arguments are passed through to toPlayerState unchanged.
     */
    fun updatePlayerState(
        remoteMediaClient: RemoteMediaClient,
        timestamp: Double? = null,
        subtitle: SubtitleTrack? = null,
        audio: AudioTrack? = null
    ) {
        synchronized(this) {
            _playerState = playerState.toPlayerState(
                remoteMediaClient.mediaStatus,
                subtitle,
                audio,
                timestamp
            )
        }
    }

    private fun onProgressUpdated(progressMs: Long) {
        // takeUnless yields null once disposed, so the whole block is skipped; a missing client
        // also ends the update silently.
        castContext.takeUnless { disposed }?.let { castContext ->
            val remoteMediaClient = CastUtils.getRemoteMediaClient(castContext) ?: return
            updatePlayerState(remoteMediaClient, timestamp = TimeUtils.toSeconds(progressMs))
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    private fun addListeners() {
        CastUtils.getRemoteMediaClient(castContext)?.run {
            addProgressListener(progressListener, UPDATE_INTERVAL_MS)
            registerCallback(mediaCallback)
        }
    }

    private fun removeListeners() {
        CastUtils.getRemoteMediaClient(castContext)?.run {
            removeProgressListener(progressListener)
            unregisterCallback(mediaCallback)
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (disposed) return
        val remoteMediaClient = CastUtils.getRemoteMediaClient(castContext)
        if (remoteMediaClient != null) {
            // Removing before adding keeps repeated CastStarted events from registering the same
            // listener twice on one client.
            remoteMediaClient.removeProgressListener(progressListener)
            remoteMediaClient.unregisterCallback(mediaCallback)
            remoteMediaClient.addProgressListener(progressListener, UPDATE_INTERVAL_MS)
            remoteMediaClient.registerCallback(mediaCallback)
            castRemoteListener.updateClient(remoteMediaClient)
        } else {
            // With no client, nothing is attached until a later CastStarted.
            Log.d(TAG, "Could not attach listeners")
        }
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        // Only the state is reset; listeners are not detached here.
        resetState()
    }

    companion object {
        private const val TAG = "BitmovinCastSetup"
        /**
         * Polling interval passed to addProgressListener.
         */
        private const val UPDATE_INTERVAL_MS = 500L
    }
}
