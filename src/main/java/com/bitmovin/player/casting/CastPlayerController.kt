/*
 * Turns player commands into calls on the remote media client of the current cast session.
 * Commands arrive as strings through send, or through seek. Each one is posted to the main handler
 * and then acts only if a connected session with a remote media client exists at that moment.
 * Player state and event listeners are held by the CastSetup instance; this class reads isLive and
 * isPlayingOrBuffering from it and forwards listener registration to it. After dispose, send drops
 * every command, but seek still runs.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.event.CastEventEmitter
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.playback.RemainingTimeKt.clampToRemaining
import com.bitmovin.player.util.handler.execute
import com.bitmovin.player.util.toMillis
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import javax.inject.Inject
import kotlin.reflect.KClass

internal class CastPlayerController @Inject constructor(
    val castContext: CastContext,
    private val mainHandler: Handler,
    val sourceProvider: SourceRepository,
    val cafStateConverter: CastSetup,
    val castSourcesMapper: CastSourcesMapper,
) : CastMessagingService, CastEventEmitter<PrivateCastEvent> {

    private var disposed = false

    /**
     * The offset is in seconds and counts from the approximate live seekable end. For example, an
     * end of 600000 ms and an offset of -30 give a position of 570000 ms.
     */
    private fun seekRelativeToLiveEdge(offset: Double) {
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient?.let {
            val liveEndMillis = it.approximateLiveSeekableRangeEnd + offset.toMillis()
            it.seek(
                MediaSeekOptions.Builder()
                    .apply {
                        setPosition(liveEndMillis)
                        // An offset of exactly zero also marks the seek as "to infinite", which
                        // pins playback to the live edge.
                        setIsSeekToInfinite(offset == .0)
                    }
                    .build(),
            )
        }
    }

    private fun setRemotePlaybackRate(rate: Float) {
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient?.let {
            it.setPlaybackRate(rate.toDouble())
        }
    }

    /**
     * Replaces only the tracks of one kind and keeps the others. First, every active id that
     * belongs to the given selector's tracks is removed. Then the new id is appended. If the
     * status has no active ids, the list starts empty. A null trackId clears that kind of track
     * entirely. For example, with active ids [1, 5], subtitle ids [5, 6] and trackId "6", the
     * result is [1, 6].
     */
    private fun setActiveTrack(
        allSelectableTracks: (MediaStatus?) -> List<MediaTrack>,
        trackId: String?,
    ) {
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient?.let {
            val selectedTrackIds = allSelectableTracks(it.mediaStatus).map { track -> track.id }
            val activeTracks = it.mediaStatus?.activeTrackIds?.filter { id ->
                id !in selectedTrackIds
            }?.toMutableList() ?: mutableListOf()

            // Track IDs arrive as strings; only numeric ones are added
            trackId?.toLongOrNull()?.let { activeTracks.add(it) }
            it.setActiveMediaTracks(activeTracks.toLongArray())
        }
    }

    private fun selectTracks(
        trackId: String?,
        allSelectableTracks: (MediaStatus?) -> List<MediaTrack>,
    ) {
        mainHandler.execute {
            setActiveTrack(allSelectableTracks, trackId)
        }
    }

    private fun setSubtitle(trackId: String?) {
        selectTracks(trackId, SubtitleTrackSelector)
    }

    private fun setAudio(trackId: String?) {
        selectTracks(trackId, AudioTrackSelector)
    }

    private fun setPlaybackSpeed(speed: Float) {
        mainHandler.execute {
            setRemotePlaybackRate(speed)
        }
    }

    /**
     * Does nothing for non-live content. A positive offset is passed through clampToRemaining
     * before seeking, while zero and negative offsets are used as given.
     */
    private fun timeShift(offset: Double) {
        if (!cafStateConverter.playerState.isLive) {
            return
        }
        val clampedOffset = if (offset > 0) clampToRemaining(offset) else offset
        mainHandler.execute {
            seekRelativeToLiveEdge(clampedOffset)
        }
    }

    override fun seek(to: Source, time: Double) {
        // Negative times become 0 before the value is converted to milliseconds.
        val seconds = time.coerceAtLeast(.0)
        val milliseconds = seconds.toMillis()
        mainHandler.execute {
            seekRemote(to, milliseconds)
        }
    }

    /**
     * After this, send ignores all messages.
     */
    override fun dispose() {
        // Resets the shared CastSetup state before the flag stops later send calls.
        cafStateConverter.resetState()
        disposed = true
    }

    private fun seekRemote(to: Source, milliseconds: Long) {
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.remoteMediaClient?.let {
            // The check compares references, so an equal but distinct Source object takes the
            // queue-jump branch.
            if (sourceProvider.currentSource === to) {
                it.seek(MediaSeekOptions.Builder().setPosition(milliseconds).build())
            } else {
                val itemId = castSourcesMapper.getItemId(to)
                // With no queue item for the source, nothing is sent.
                if (itemId == null) {
                    logger.warn(
                        "Seeking on the remote player is not possible, " +
                            "as the playlist state is inconsistent",
                    )
                    return@let
                }
                // This flag is captured before the jump, so the callback restores the play or
                // pause state that held before the seek, whatever the result of the jump.
                val playing = cafStateConverter.playerState.isPlayingOrBuffering
                it.queueJumpToItem(itemId, milliseconds, null)
                    .setResultCallback { _ ->
                        if (playing) {
                            it.play()
                        } else {
                            it.pause()
                        }
                    }
            }
        }
    }

    /**
     * Dispatches on the command name and reads only the first argument, cast to the type that
     * command expects. Unknown names and a null type are ignored.
     */
    override fun send(type: String?, vararg args: Any?) {
        if (disposed) return
        when (type) {
            "setSubtitle" -> setSubtitle(args.first() as String?)
            "setAudio" -> setAudio(args.first() as String?)
            "setPlaybackSpeed" -> setPlaybackSpeed(args.first() as Float)
            "timeShift" -> timeShift(args.first() as Double)
        }
    }

    /**
     * All listener overloads delegate to the CastSetup instance, which emits the cast events.
     */
    override fun <E : PrivateCastEvent> addListener(eventListener: EventListener<E>) {
        cafStateConverter.addListener(eventListener)
    }

    override fun <E : PrivateCastEvent> addListener(
        eventClass: Class<E>,
        eventListener: EventListener<E>,
    ) {
        cafStateConverter.addListener(eventClass, eventListener)
    }

    override fun <E : PrivateCastEvent> addListener(eventClass: KClass<E>, action: (E) -> Unit) {
        cafStateConverter.addListener(eventClass, action)
    }

    override fun <E : PrivateCastEvent> removeListener(action: (E) -> Unit) {
        cafStateConverter.removeListener(action)
    }
}
