package com.bitmovin.player.api

import com.google.android.exoplayer2.upstream.cache.Cache

/**
 * Rarely needed switches. [timeChangedInterval] is in seconds; a null
 * [localDynamicDashWindowUpdateInterval] keeps the player's default. An [exoPlayerCache] keeps the media data of
 * online sources on the device.
 */
data class TweaksConfig(
    val timeChangedInterval: Double = 0.2,
    val languagePropertyNormalization: Boolean = true,
    val useDrmSessionForClearSources: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val localDynamicDashWindowUpdateInterval: Double? = null,
    val exoPlayerCache: Cache? = null,
)
