/*
 * Decides whether a Cast receiver's current media queue already matches the queue a factory would
 * build, and turns event-forwarding data into the JSON custom data sent with a load request. The
 * match check wraps the receiver's MediaQueue in a queue source made by the dependency creator,
 * then lets the factory compare it for the given receiver version.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.json.JsonMapper
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

internal object CastQueueHelper {
    /**
     * This is true only when the receiver has a media queue and the factory finds every item in it
     * matching. It is false when there is no queue.
     */
    suspend fun isMediaQueued(
        remoteMediaClient: RemoteMediaClient,
        mediaQueueFactory: CastMediaQueueFactory,
        castReceiverVersion: CastReceiverVersion,
        creator: DependencyCreator,
        scopes: ScopeProvider,
    ): Boolean {
        return remoteMediaClient.hasMatchingQueue(mediaQueueFactory, castReceiverVersion, creator, scopes)
    }

    private suspend fun RemoteMediaClient.hasMatchingQueue(
        mediaQueueFactory: CastMediaQueueFactory,
        castReceiverVersion: CastReceiverVersion,
        creator: DependencyCreator,
        scopes: ScopeProvider,
    ): Boolean {
        // A missing queue counts as no match, so the caller goes on to load.
        val queue = mediaQueue ?: return false
        val queueSource = queue.createQueueSource(creator, scopes)
        // The comparison rules for the receiver version live in the factory.
        return mediaQueueFactory.matchesQueue(castReceiverVersion, queueSource)
    }

    private fun MediaQueue.createQueueSource(creator: DependencyCreator, scopes: ScopeProvider) =
        creator.createMediaQueueSource(this, scopes)

    fun toJsonObject(eventForwardingData: EventForwardingData): JSONObject = eventForwardingData.serialize()

    /**
     * Gson writes a JSON string, which is parsed back into the JSONObject type that Cast custom
     * data takes.
     */
    private fun EventForwardingData.serialize() =
        JSONObject(JsonMapper.gson.toJson(this))
}
