package com.bitmovin.player.exoplayer.drm

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.google.android.exoplayer2.drm.MediaDrmCallback

/**
 * Answers Clear Key requests from the keys of the config, or from its license URL when it has none.
 */
internal class BitmovinClearKeyCallback(val clearKeyConfig: ClearKeyConfig) : MediaDrmCallback
