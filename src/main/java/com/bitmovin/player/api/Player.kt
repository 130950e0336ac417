/*
 * The abstract public player API; create builds the concrete player through the dependency
 * component.
 */
package com.bitmovin.player.api

import android.content.Context
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.di.PlayerComponentImpl2
import com.bitmovin.player.playback.SeekTimeConverter

/**
 * The player: loads a source, plays, pauses and seeks it, and emits events to its listeners.
 */
abstract class Player : EventEmitter<Event>() {
    abstract val isPlaying: Boolean

    /**
     * The playback position in seconds.
     */
    abstract val currentTime: Double

    /**
     * The duration in seconds, or -1 while it is unknown.
     */
    abstract val duration: Double

    abstract fun load(sourceConfig: SourceConfig)

    abstract fun play()

    abstract fun pause()

    abstract fun seek(time: Double)

    /**
     * Releases the player; it can't be used afterwards.
     */
    abstract fun destroy()

    companion object {
        // JvmStatic lets Java call Player.create directly; each call builds a new component, with
        // a new SeekTimeConverter, and returns its player.
        @JvmStatic
        fun create(context: Context, playerConfig: PlayerConfig): Player =
            PlayerComponentImpl2.createBuilder().create(context, playerConfig, SeekTimeConverter()).player
    }
}
