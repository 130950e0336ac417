/*
 * Implements ThumbnailService for the single source named by sourceId. It receives the store,
 * repository, player wrapper, display info, deficiency service, format registry, both subtitle
 * loaders and a resource loader through injection. The class body reads none of them.
 */
package com.bitmovin.player.tracks.subtitle

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.media.thumbnail.ThumbnailService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.tracks.subtitle.file.SubtitleFileLoader
import com.bitmovin.player.tracks.subtitle.webvtt.WebvttSubtitleLoader
import com.bitmovin.player.util.DisplayInfoProvider
import com.bitmovin.player.util.ResourceLoader
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * The subtitle and thumbnail files of one source; nothing to release.
 */
internal class SubtitleService @Inject constructor(
    private val sourceId: String,
    private val scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val sourceProvider: SourceRepository,
    private val exoPlayer: ExoPlayerWrapper,
    private val displayInfoProvider: DisplayInfoProvider,
    private val deficiencyService: DeficiencyService,
    private val formatRegistry: SubtitleFormatRegistry,
    private val webvttSubtitleLoader: WebvttSubtitleLoader,
    private val subtitleFileLoader: SubtitleFileLoader,
    private val resourceLoader: ResourceLoader,
) : ThumbnailService {
    /**
     * Empty, so disposing a SubtitleService any number of times does nothing and releases none of
     * its collaborators.
     */
    override fun dispose() {}
}
