package com.bitmovin.player.api.vr

/**
 * Holds a source's VR content type, which defaults to None.
 */
data class VrConfig(
    val vrContentType: VrContentType = VrContentType.None,
)
