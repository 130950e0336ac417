package com.bitmovin.player.api.vr

/**
 * Renders 360° video frames.
 */
interface VrRenderer
