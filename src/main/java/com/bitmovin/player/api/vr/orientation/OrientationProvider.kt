package com.bitmovin.player.api.vr.orientation

/**
 * A source of viewing direction changes, such as the gyroscope or touch input.
 */
interface OrientationProvider
