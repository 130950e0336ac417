/*
 * Sends a queue of sources to a Cast receiver and pushes subtitle tracks once the receiver reports
 * a source as loaded. loadMedia builds the queue through a factory from the dependency creator.
 * Unless a reload is forced, it skips the load when the receiver's queue already matches.
 * Otherwise it sends one load request and keeps its pending result so the next load or dispose can
 * cancel it. Loads run in a coroutine scope owned by this instance, so they finish after loadMedia
 * returns. A SourceLoaded handler is subscribed at construction and again by initialize, and
 * dispose unsubscribes it before cancelling the pending load and then the scope.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.casting.data.ForwardedCastEvents
import com.bitmovin.player.event.PrivateCastSourceEvent
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeUtils
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

internal class CastMediaLoader @Inject constructor(
    private val castMessagingService: CastMessagingService,
    private val dependencyCreator: DependencyCreator,
    private val scopeProvider: ScopeProvider,
    private val sourceProvider: SourceRepository,
) {

    /**
     * Every load is launched here, and dispose cancels it.
     */
    private val scope = scopeProvider.createScope("CastMediaLoader")

    private var sourceUrl: String? = null

    /**
     * Holds the result of the load in flight so a newer load or dispose can cancel it; it is
     * cleared when that load completes without being canceled.
     */
    private var pendingLoad: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    init {
        registerSourceListener()
    }

    fun initialize() {
        registerCastListener()
    }

    /** Stops handling loaded sources and cancels a load in flight. */
    fun dispose() {
        castMessagingService.unsubscribe(::onSourceLoaded)
        pendingLoad?.cancel()
        scope.cancel()
    }

    fun loadMedia(
        castSession: CastSession?,
        sources: List<InternalSource>,
        remoteControlConfig: RemoteControlConfig,
        autoPlay: Boolean,
        playbackRate: Double,
        startIndex: Int = 0,
        startTimeMs: Double?,
        reload: Boolean = false,
    ) {
        val queueFactory = dependencyCreator.createMediaQueueFactory(sources, remoteControlConfig)

        // Without a connected session nothing is launched, so an earlier pending load is left
        // running.
        if (castSession == null || !castSession.isConnected) return

        val castReceiverVersion = CastReceiverVersion.V3

        scope.launch {
            // The earlier request is canceled before the queue check, so only the latest call's
            // load can complete, even when no new load is sent.
            pendingLoad?.cancel()
            pendingLoad = null
            sourceUrl = null

            val remoteMediaClient = castSession.remoteMediaClient
            // Unless a reload is forced, nothing is loaded when the receiver's queue already matches
            val isMediaAlreadyQueued = !reload && CastQueueHelper.isMediaQueued(
                remoteMediaClient,
                queueFactory,
                castReceiverVersion,
                dependencyCreator,
                scopeProvider
            )

            if (isMediaAlreadyQueued) {
                return@launch
            }

            remoteMediaClient?.apply {
                val mediaLoadRequestData = MediaLoadRequestData.Builder()
                    .setQueueData(queueFactory.buildQueueData(castReceiverVersion, startIndex))
                    .setPlaybackRate(playbackRate)
                    .setAutoplay(autoPlay)
                    .setCustomData(buildCustomData())
                    .apply {
                        // When startTimeMs is null, setCurrentTime is not called and the receiver
                        // picks the start position.
                        startTimeMs?.let { setCurrentTime(TimeUtils.secondsToMillis(it)) }
                    }
                    .build()

                pendingLoad = load(mediaLoadRequestData).apply {
                    setResultCallback { result ->
                        if (result.status.isCanceled) {
                            return@setResultCallback
                        }

                        sourceUrl = null
                        pendingLoad = null
                    }
                }
            }
        }
    }

    /**
     * This registers the same handler as registerSourceListener again, replacing the earlier
     * registration, so each loaded source is handled once.
     */
    private fun registerCastListener() {
        castMessagingService.unsubscribe(::onSourceLoaded)
        registerSourceListener()
    }

    private fun registerSourceListener() {
        castMessagingService.subscribe(PrivateCastSourceEvent.SourceLoaded::class, ::onSourceLoaded)
    }

    private fun onSourceLoaded(event: PrivateCastSourceEvent.SourceLoaded) {
        // Takes the first source whose config url equals the reported url; with no match, no
        // subtitles are sent.
        val source = sourceProvider.sources.firstOrNull { it.config.url == event.url }
        source?.run { addSubtitleTracks(config.subtitleTracks) }
    }

    private fun addSubtitleTracks(subtitleTracks: List<SubtitleTrack>) {
        subtitleTracks.forEach {
            // Sends one addSubtitle message per track, in list order.
            castMessagingService.send("addSubtitle", it)
        }
    }

    private fun buildCustomData(): JSONObject {
        // The keys of the forwarded event map tell the receiver which event types to send back to
        // the sender.
        val eventsToForward = ForwardedCastEvents.eventTypes.keys.toTypedArray()
        return CastQueueHelper.toJsonObject(EventForwardingData(eventsToForward))
    }
}
