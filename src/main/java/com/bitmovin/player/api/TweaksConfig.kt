package com.bitmovin.player.api

/**
 * Rarely needed switches. [timeChangedInterval] is in seconds; a null
 * [localDynamicDashWindowUpdateInterval] keeps the player's default.
 */
data class TweaksConfig(
    val timeChangedInterval: Double = 0.2,
    val languagePropertyNormalization: Boolean = true,
    val useDrmSessionForClearSources: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val localDynamicDashWindowUpdateInterval: Double? = null,
)
