package com.bitmovin.player.drm

/**
 * The DRM systems a cast receiver is told about.
 */
internal enum class DrmSystemType { Widevine, Clearkey, Playready }
