package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.util.DependencyCreator
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

/**
 * Factory class that creates [MediaQueueData] (in the format that Google Cast uses) from a list of
 * sources and other configuration data. It also provides a utility method to check if an existing
 * cast media queue matches the input configuration of this factory class.
 */
internal class CastMediaQueueFactory(
    private val sources: List<InternalSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: DependencyCreator,
) {
    /**
     * Builds a [MediaQueueData] from the current input configuration.
     */
    fun buildQueueData(googleCastReceiverVersion: CastReceiverVersion, startIndex: Int): MediaQueueData {
        // Each source becomes one queue item, in list order, so queue indexes line up with indexes
        // into sources.
        return MediaQueueData.Builder().apply {
            setItems(
                sources.map { internalSource ->
                    val bitmovinMediaInfo =
                        dependencyCreator.createBitmovinMediaInfo(internalSource.config, remoteControlConfig)
                    val mediaInfo = bitmovinMediaInfo.createMediaInfo(
                        googleCastReceiverVersion,
                        0.0,
                        TimelineReferencePoint.Start,
                    )
                    MediaQueueItem.Builder(mediaInfo).apply {
                        // Autoplay lets the receiver move on to the next item when one ends.
                        setAutoplay(true)
                    }.build()
                },
            )
            setStartIndex(startIndex)
        }.build()
    }

    /**
     * Checks if a given [MediaQueueSource] has the same source configuration as the current factory
     * input. This also checks if every [MediaQueueItem] in the cast media queue matches.
     * The media queue is closed once the items have been checked.
     */
    suspend fun matchesQueue(googleCastReceiverVersion: CastReceiverVersion, mediaQueue: MediaQueueSource): Boolean {
        if (mediaQueue.itemCount != sources.size) return false
        return mediaQueue.use {
            // Media infos for all sources are built before the first item is fetched.
            sources.map { internalSource ->
                dependencyCreator.createBitmovinMediaInfo(internalSource.config, remoteControlConfig)
            }.forEachIndexed { index, bitmovinMediaInfo ->
                val isSameSource = mediaQueue.getItemAt(index)?.media?.let { mediaInfo ->
                    bitmovinMediaInfo.isSameSource(googleCastReceiverVersion, mediaInfo.contentId)
                } ?: false
                // An item that cannot be fetched, or has no media, counts as a mismatch.
                if (!isSameSource) {
                    // Non-local return out of the inline use block, which still closes the queue.
                    return false
                }
            }
            true
        }
    }
}
