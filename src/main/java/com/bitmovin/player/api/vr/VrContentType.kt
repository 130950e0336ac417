package com.bitmovin.player.api.vr

/**
 * VR content kinds; None is the default VrConfig uses.
 */
enum class VrContentType {
    None,
    Single,
}
