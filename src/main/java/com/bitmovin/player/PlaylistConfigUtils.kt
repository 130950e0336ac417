package com.bitmovin.player

import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.playback.InternalSource

/** The player makes every source it is given, so each one is an [InternalSource]. */
internal fun PlaylistConfig.toInternalSources(): List<InternalSource> = sources.map { it as InternalSource }
