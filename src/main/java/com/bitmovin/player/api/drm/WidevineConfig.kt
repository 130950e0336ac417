/*
 * Widevine-specific DRM config that passes its companion's fixed UUID and the caller's license
 * settings up to DrmConfig.
 */
package com.bitmovin.player.api.drm

import java.util.UUID

class WidevineConfig(
    licenseUrl: String?,
    httpHeaders: Map<String, String>? = null,
    keepDrmSessionsAlive: Boolean = false,
) : DrmConfig(UUID, licenseUrl, httpHeaders, keepDrmSessionsAlive) {
    companion object {
        @JvmField
        val UUID: UUID = java.util.UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
    }
}
