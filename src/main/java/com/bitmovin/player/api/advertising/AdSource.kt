package com.bitmovin.player.api.advertising

/**
 * Where an ad comes from: an ad tag for the IMA SDK, or a progressive media file.
 */
data class AdSource(val type: AdSourceType, val tag: String)
