package com.bitmovin.player.drm

import com.bitmovin.player.playback.ResourceHandle

/**
 * The DRM service of one source, disposed with the source.
 */
internal interface DrmService : ResourceHandle
