package com.bitmovin.player.drm

import com.google.android.exoplayer2.drm.DrmSessionManager

/**
 * A session manager shared by the sources of one DRM config, so that its sessions and keys
 * outlive each source; it is released with the DrmSessionHolder.
 */
internal class KeepAliveDrmSessionManager(val drmSessionManager: DrmSessionManager) : DrmSessionManager
