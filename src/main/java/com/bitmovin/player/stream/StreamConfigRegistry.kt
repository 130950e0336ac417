/*
 * Injectable DrmSessionHolder subclass that adds no members of its own.
 */
package com.bitmovin.player.stream

import com.bitmovin.player.drm.DrmSessionHolder
import javax.inject.Inject

internal class StreamConfigRegistry @Inject constructor() : DrmSessionHolder()
