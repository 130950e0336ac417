/*
 * Declares an impression tracker built by injection; it takes scope, event, seek, config,
 * deficiency and HTTP collaborators and, having no body, only keeps them as private properties.
 */
package com.bitmovin.player.playback.tracking

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.HttpRequester
import com.bitmovin.player.playback.SeekTimeConverter
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * Unlike PersistedStateService it takes a DeficiencyService and no preferences, store or clock.
 */
internal class ImpressionTracker @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val eventEmitter: InternalEventEmitter,
    private val seekTimeConverter: SeekTimeConverter,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val httpRequester: HttpRequester,
)
