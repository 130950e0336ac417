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
     * This is true only when the receiver has a media queue and the factory finds a matching item
     * in it. It is false when there is no queue.
     */
    suspend fun awaitQueueLoad(
        remoteMediaClient: RemoteMediaClient,
        mediaQueueFactory: CastMediaQueueFactory,
        castReceiverVersion: CastReceiverVersion,
        creator: DependencyCreator,
        scopes: ScopeProvider,
    ): Boolean {
        return remoteMediaClient.loadQueue(mediaQueueFactory, castReceiverVersion, creator, scopes)
    }

    private suspend fun RemoteMediaClient.loadQueue(
        mediaQueueFactory: CastMediaQueueFactory,
        castReceiverVersion: CastReceiverVersion,
        creator: DependencyCreator,
        scopes: ScopeProvider,
    ): Boolean {
        val queue = mediaQueue ?: return false
        val queueSource = queue.createQueueData(creator, scopes)
        return mediaQueueFactory.hasMatchingItem(castReceiverVersion, queueSource)
    }

    private fun MediaQueue.createQueueData(creator: DependencyCreator, scopes: ScopeProvider) =
        creator.createMediaQueueSource(this, scopes)

    fun toJsonObject(eventForwardingData: EventForwardingData): JSONObject = eventForwardingData.serialize()

    /**
     * The data goes through the shared Gson mapper and is then parsed into a JSONObject, so the
     * Cast custom data uses that mapper's field naming.
     */
    private fun EventForwardingData.serialize() =
        JSONObject(JsonMapper.gson.toJson(this))
}
