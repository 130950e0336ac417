/*
 * Open base for DRM configs; subclasses such as ClearKeyConfig fix the system UUID and pass the
 * license URL through. The session flag is private and readable only through
 * shouldKeepDrmSessionsAlive.
 */
package com.bitmovin.player.api.drm

import java.util.UUID

/**
 * The DRM system [uuid] of a protected source and where its licenses come from. With
 * [keepDrmSessionsAlive], sources sharing this config share one DRM session manager.
 */
open class DrmConfig(
    val uuid: UUID,
    val licenseUrl: String?,
    val httpHeaders: Map<String, String>? = null,
    private val keepDrmSessionsAlive: Boolean = false,
) {
    fun shouldKeepDrmSessionsAlive(): Boolean = keepDrmSessionsAlive
}
