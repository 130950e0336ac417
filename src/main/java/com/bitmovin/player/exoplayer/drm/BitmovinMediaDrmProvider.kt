package com.bitmovin.player.exoplayer.drm

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.ExoMediaDrm

/**
 * Gives the platform DRM of the config's scheme; a scheme the device lacks is reported through
 * the deficiency service.
 */
internal class BitmovinMediaDrmProvider(
    val deficiencyService: DeficiencyService,
    val drmConfig: DrmConfig,
) : ExoMediaDrm.Provider
