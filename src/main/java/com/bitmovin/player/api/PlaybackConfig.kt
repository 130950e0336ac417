package com.bitmovin.player.api

data class PlaybackConfig(
    val isAutoplayEnabled: Boolean = false,
)
