package com.bitmovin.player.api.offline

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType

/**
 * A downloaded source; [drmId] is the offline DRM key set id, when the content is protected.
 */
class OfflineSourceConfig(
    url: String,
    type: SourceType,
    val drmId: ByteArray? = null,
) : SourceConfig(url, type)
