/*
 * Injectable holder of a ScopeProvider, the SubtitleAssetLoader, a DeficiencyService and a
 * ResourceLoader; it declares no members, so these references are kept but never read.
 */
package com.bitmovin.player.tracks.subtitle.file

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.tracks.subtitle.SubtitleAssetLoader
import com.bitmovin.player.util.ResourceLoader
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

internal class SubtitleFileLoader @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val assetLoader: SubtitleAssetLoader,
    private val deficiencyService: DeficiencyService,
    private val resourceLoader: ResourceLoader,
)
