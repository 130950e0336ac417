/*
 * Declares a service built by injection that holds the scope provider, store, event emitter, seek
 * conversion, config, shared preferences, HTTP requester and clock; it has no body, so it only
 * keeps these as private properties.
 */
package com.bitmovin.player.playback.persistence

import android.content.SharedPreferences
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.HttpRequester
import com.bitmovin.player.playback.SeekTimeConverter
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * Parameter order here is the order in which newInstance in its factory passes the values.
 */
internal class PersistedStateService @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val seekTimeConverter: SeekTimeConverter,
    private val configService: ConfigService,
    private val sharedPreferences: SharedPreferences,
    private val httpRequester: HttpRequester,
    private val clock: Clock,
)
