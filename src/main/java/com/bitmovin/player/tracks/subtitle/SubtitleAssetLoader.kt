/*
 * Injectable holder of an AssetManager and a ScopeProvider; it has no body, so it exposes no
 * members.
 */
package com.bitmovin.player.tracks.subtitle

import android.content.res.AssetManager
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

internal class SubtitleAssetLoader @Inject constructor(
    private val assetManager: AssetManager,
    private val scopeProvider: ScopeProvider,
)
