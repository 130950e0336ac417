/*
 * DRM config for Clear Key sources: every instance passes the same UUID constant to DrmConfig, so
 * callers supply only keys or a license URL.
 */
package com.bitmovin.player.api.drm

import java.util.UUID

/**
 * Clear Key with the keys given in [entries], or fetched from [licenseUrl] when there are none.
 */
class ClearKeyConfig(
    val entries: List<ClearKeyConfigEntry>,
    licenseUrl: String? = null,
) : DrmConfig(UUID, licenseUrl) {
    companion object {
        /**
         * JvmField exposes the constant to Java as a static field.
         */
        @JvmField
        val UUID: UUID = java.util.UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")
    }
}
