/*
 * An injectable BandwidthMeter subclass with nothing of its own.
 */
package com.bitmovin.player.source.bandwidth

import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter
import javax.inject.Inject

class BandwidthTracker @Inject constructor() : BandwidthMeter()
