/*
 * Read-only view of a playlist source: its config, whether active, attached and how far loaded.
 */
package com.bitmovin.player.api.source

/**
 * One source of a playlist, made from a [SourceConfig].
 */
interface Source {
    val config: SourceConfig

    /**
     * True while the player plays this source.
     */
    val isActive: Boolean

    val isAttachedToPlayer: Boolean

    val loadingState: LoadingState
}
