package com.bitmovin.player.casting.data.caf

/**
 * The V3 receiver's custom data of a media item.
 */
internal class MediaInfoCustomData(
    val drm: CafDrmConfig?,
    val metadata: Map<String, String>?,
    val options: CafSourceOptions,
)
