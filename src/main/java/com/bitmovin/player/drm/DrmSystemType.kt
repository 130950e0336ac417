/*
 * Names the supported DRM systems: Widevine, ClearKey and PlayReady.
 */
package com.bitmovin.player.drm

enum class DrmSystemType {
    Widevine,
    Clearkey,
    Playready,
}
