package com.bitmovin.player.exoplayer.drm

import com.bitmovin.player.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.DrmSessionEventListener

/**
 * Reports the DRM session errors of a media source through the deficiency service.
 */
internal class BitmovinDrmSessionEventListener(
    val deficiencyService: DeficiencyService,
) : DrmSessionEventListener
