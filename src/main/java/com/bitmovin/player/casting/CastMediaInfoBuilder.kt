/*
 * Builds a Cast MediaInfo for one source config from the helper's content ID, content type,
 * metadata and custom data, and checks whether media reported by a receiver is this same source.
 * Both operations branch on receiver version, matching the two content ID formats.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.json.JsonMapper
import com.google.android.gms.cast.MediaInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class CastMediaInfoBuilder(
    private val sourceConfig: SourceConfig,
    private val remoteControlConfig: RemoteControlConfig
) {
    fun createMediaInfo(
        googleCastReceiverVersion: CastReceiverVersion,
        startOffset: Double,
        point: TimelineReferencePoint?
    ): MediaInfo {
        val metadata = CastMediaHelper.createMetadata(sourceConfig)
        // The start offset and reference point only affect the content ID, and only for V2.
        val mediaInfoBuilder = MediaInfo
            .Builder(CastMediaHelper.createContentId(sourceConfig, googleCastReceiverVersion, startOffset, point))
            // Let the receiver detect the stream type itself
            .setStreamType(MediaInfo.STREAM_TYPE_NONE)
            .setContentType(
                CastMediaHelper.createContentType(sourceConfig, googleCastReceiverVersion)
            )
            .setMetadata(metadata)
            .setCustomData(CastMediaHelper.createCustomJson(
                CastMediaHelper.createCustomData(sourceConfig, googleCastReceiverVersion, remoteControlConfig)
            ))

        // Subtitle tracks are attached only for V3, so V2 receivers get no media tracks.
        if (googleCastReceiverVersion == CastReceiverVersion.V3) {
            mediaInfoBuilder.setMediaTracks(sourceConfig.subtitleTracks.toMediaTracks())
        }

        return mediaInfoBuilder.build()
    }

    /**
     * V2 strips "options" from both sides before comparing the serialized JSON, so a different
     * start offset still counts as the same source. Any failure, such as null or non-object JSON,
     * gives false. V3 compares the URL directly with mediaJson.
     */
    fun isSameSource(googleCastReceiverVersion: CastReceiverVersion, mediaJson: String?) = when (googleCastReceiverVersion) {
        CastReceiverVersion.V2 -> try {
            val localConfig = JsonMapper.gson().toJsonTree(sourceConfig).asJsonObject
            val remoteConfig = JsonParser().parse(mediaJson).asJsonObject

            removeOptions(localConfig)
            removeOptions(remoteConfig)

            JsonMapper.gson().toJson(localConfig) == JsonMapper.gson().toJson(remoteConfig)
        } catch (e: Exception) {
            false
        }
        CastReceiverVersion.V3 -> sourceConfig.url == mediaJson
    }

    private fun removeOptions(obj: JsonObject) {
        if (obj.has("options")) {
            obj.remove("options")
        }
    }
}
