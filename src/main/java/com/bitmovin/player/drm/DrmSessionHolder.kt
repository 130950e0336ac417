/*
 * Caches DRM session managers keyed by DrmConfig, so a later source whose config is equal gets the
 * same manager back; put replaces any earlier entry for that key.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmConfig
import com.google.android.exoplayer2.drm.DrmSessionManager

/**
 * The DRM session managers kept alive across sources, one per DRM config.
 */
internal open class DrmSessionHolder {
    private val sessionManagers = mutableMapOf<DrmConfig, DrmSessionManager>()

    fun get(drmConfig: DrmConfig): DrmSessionManager? = sessionManagers[drmConfig]

    fun put(drmConfig: DrmConfig, sessionManager: DrmSessionManager) {
        sessionManagers[drmConfig] = sessionManager
    }

    /**
     * Only empties the map; it calls nothing on the managers themselves.
     */
    fun release() = sessionManagers.clear()
}
