package com.bitmovin.player.api.ui

/**
 * Locations of the player UI's style sheet and script.
 */
data class StyleConfig(
    val playerUiCss: String? = null,
    val playerUiJs: String? = null,
)
