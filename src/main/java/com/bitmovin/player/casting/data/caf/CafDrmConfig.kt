/*
 * Plain holder of one DRM setup for the receiver: system, license URL, optional headers and a
 * credentials flag.
 */
package com.bitmovin.player.casting.data.caf

import com.bitmovin.player.drm.DrmSystemType

internal class CafDrmConfig(
    val drmSystem: DrmSystemType,
    val licenseUrl: String,
    val httpHeaders: Map<String, String>?,
    val withCredentials: Boolean,
)
