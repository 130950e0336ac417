/*
 * Injectable holder of the SubtitleAssetLoader, a WebvttParser and a DeficiencyService; it has no
 * body, so it exposes nothing beyond its constructor.
 */
package com.bitmovin.player.tracks.subtitle.webvtt

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoader
import javax.inject.Inject

internal class WebvttSubtitleLoader @Inject constructor(
    private val assetLoader: SubtitleAssetLoader,
    private val parser: WebvttParser,
    private val deficiencyService: DeficiencyService,
)
