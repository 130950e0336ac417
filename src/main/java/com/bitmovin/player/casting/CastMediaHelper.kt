/*
 * Turns a SourceConfig into the parts of a Cast MediaInfo: content ID, content type, metadata and
 * custom data, each shaped by the receiver version. For V2 the content ID is the whole source
 * config serialized to JSON plus start options, and the content type is a fixed JSON marker. For
 * V3 the content ID is the plain URL and the content type is the serialized source config. Only V3
 * gets custom data, which carries DRM settings, source metadata and credential flags, and is
 * turned from a Gson string into an org.json object. The public methods are static wrappers over
 * private builders.
 */
package com.bitmovin.player.casting

import android.net.Uri
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.casting.data.caf.CafDrmConfig
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData
import com.bitmovin.player.drm.DrmSystemType
import com.bitmovin.player.json.JsonMapper
import com.bitmovin.player.util.Base64Encoder
import com.bitmovin.player.util.ClearKeyEntryUtil
import com.bitmovin.player.util.JsonSourceType
import com.bitmovin.player.util.SourceConfigJsonSerializer
import com.google.android.exoplayer2.C
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashMap

internal object CastMediaHelper {
    @JvmStatic
    fun createCustomData(
        sourceConfig: SourceConfig,
        googleCastReceiverVersion: CastReceiverVersion,
        remoteControlConfig: RemoteControlConfig
    ): MediaInfoCustomData? {
        return buildCustomData(sourceConfig, googleCastReceiverVersion, remoteControlConfig)
    }

    /**
     * Null custom data, as built for V2, stays null, so no custom data is set on the MediaInfo.
     */
    @JvmStatic
    fun createCustomJson(
        customData: MediaInfoCustomData?
    ): JSONObject? {
        return toJsonObject(customData)
    }

    @JvmStatic
    fun createMetadata(sourceConfig: SourceConfig): MediaMetadata {
        return buildMetadata(sourceConfig)
    }

    @JvmStatic
    fun createContentType(sourceConfig: SourceConfig, googleCastReceiverVersion: CastReceiverVersion): String {
        return buildContentType(sourceConfig, googleCastReceiverVersion)
    }

    @JvmStatic
    fun createContentId(
        sourceConfig: SourceConfig,
        googleCastReceiverVersion: CastReceiverVersion,
        startOffset: Double,
        startOffsetTimelineReference: TimelineReferencePoint?
    ): String {
        // V2 embeds the start position in the content ID itself. For example, startOffset 12.5
        // with End adds options {"startOffset":12.5,"startOffsetTimelineReference":"end"} to the
        // serialized config. Every other version gets only the URL and ignores both start
        // arguments.
        return when (googleCastReceiverVersion) {
            CastReceiverVersion.V2 -> {
                val sourceConfigAsJsonObject = JsonMapper.gson().toJsonTree(sourceConfig).asJsonObject
                val sourceOptionsAsJsonObject = JsonObject()
                sourceOptionsAsJsonObject.addProperty("startOffset", startOffset)

                // A null reference point, or any other value, adds no key, so the receiver sees
                // only startOffset.
                when (startOffsetTimelineReference) {
                    TimelineReferencePoint.Start -> {
                        sourceOptionsAsJsonObject.addProperty("startOffsetTimelineReference", "start")
                    }
                    TimelineReferencePoint.End -> {
                        sourceOptionsAsJsonObject.addProperty("startOffsetTimelineReference", "end")
                    }
                    else -> {}
                }

                // add startOffset and startOffsetTimelineReference as source options
                sourceConfigAsJsonObject.add("options", sourceOptionsAsJsonObject)

                // JsonObject.add replaces any "options" member the serialized config already had.
                JsonMapper.gson().toJson(sourceConfigAsJsonObject)
            }
            else -> {
                sourceConfig.url
            }
        }
    }

    private fun createClearKeyLicenseUri(clearKeyConfig: ClearKeyConfig): String {
        // Builds {"keys":[...]} with one object per Clear Key entry, then Base64-encodes its UTF-8
        // bytes into a data URI.
        val keysArray = JSONArray()
        clearKeyConfig.entries.forEach { keysArray.put(ClearKeyEntryUtil.toJsonObject(it, "")) }

        // An empty entries list still gives a URI, one that encodes {"keys":[]}.
        val jsonRequest = JSONObject().put("keys", keysArray).toString()
        val value = jsonRequest.toByteArray()
        return "data:application/json;base64,${Base64Encoder.encode(value)}"
    }

    private fun createDrmConfig(drmConfig: DrmConfig, sendRequestsWithCredentials: Boolean): CafDrmConfig {
        // Only the Widevine, Clear Key and PlayReady UUIDs are mapped; any other UUID throws, and
        // nothing on the path through createCustomData catches it, so building the MediaInfo
        // fails.
        val drmSystem = when (drmConfig.uuid) {
            C.WIDEVINE_UUID -> DrmSystemType.Widevine
            C.CLEARKEY_UUID -> DrmSystemType.Clearkey
            C.PLAYREADY_UUID -> DrmSystemType.Playready
            else -> throw IllegalArgumentException("Unknown DRM system: ${drmConfig.uuid}")
        }

        // For Clear Key the keys are passed as a data URI in place of a license URL.
        val licenseUrl = if (drmConfig is ClearKeyConfig) {
            createClearKeyLicenseUri(drmConfig)
        } else {
            // A missing license URL is sent as an empty string rather than null.
            drmConfig.licenseUrl ?: ""
        }

        // Drop headers without a name and replace missing values with an empty string
        val httpHeaders = drmConfig.httpHeaders?.let { headers ->
            val result = LinkedHashMap<String, String>()
            // LinkedHashMap keeps the original header order. For example, {"A": null, null: "x"}
            // becomes {"A": ""}. A null header map skips this block and stays null.
            for ((key, value) in headers) {
                if (key != null) {
                    result[key] = value ?: ""
                }
            }
            result
        }

        return CafDrmConfig(
            drmSystem,
            licenseUrl,
            httpHeaders,
            sendRequestsWithCredentials
        )
    }

    private fun buildCustomData(
        sourceConfig: SourceConfig,
        googleCastReceiverVersion: CastReceiverVersion,
        remoteControlConfig: RemoteControlConfig
    ): MediaInfoCustomData? {
        // V2 gets null here. For V3 the DRM part is null when the source has no DRM config, and
        // the credential flags for segments and manifests always come from the remote control
        // config.
        return when (googleCastReceiverVersion) {
            CastReceiverVersion.V3 -> MediaInfoCustomData(
                sourceConfig.drmConfig?.let { createDrmConfig(it, remoteControlConfig.sendDrmLicenseRequestsWithCredentials) },
                sourceConfig.metadata,
                CafSourceOptions(
                    remoteControlConfig.sendSegmentRequestsWithCredentials,
                    remoteControlConfig.sendManifestRequestsWithCredentials
                )
            )
            else -> null
        }
    }

    private fun toJsonObject(data: MediaInfoCustomData?): JSONObject? {
        return data?.let {
            // Goes through a Gson string because the Cast builder takes an org.json JSONObject;
            // null in gives null out.
            JSONObject(JsonMapper.gson().toJson(it))
        }
    }

    private fun buildMetadata(sourceConfig: SourceConfig): MediaMetadata {
        return MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
            // A missing title or description is sent as an empty string, so both keys are always
            // present.
            putString("title", sourceConfig.title ?: "")
            putString("description", sourceConfig.description ?: "")

            // A poster image is added only when a poster URL is set.
            if (sourceConfig.posterSource != null) {
                addImage(WebImage(Uri.parse(sourceConfig.posterSource)))
            }
        }
    }

    private fun buildContentType(sourceConfig: SourceConfig, googleCastReceiverVersion: CastReceiverVersion): String {
        return when (googleCastReceiverVersion) {
            // V2 gets a fixed JSON type marker, matching the JSON content ID built for it.
            CastReceiverVersion.V2 -> JsonSourceType.Json.value()
            CastReceiverVersion.V3 -> SourceConfigJsonSerializer.serialize(sourceConfig)
        }
    }
}
