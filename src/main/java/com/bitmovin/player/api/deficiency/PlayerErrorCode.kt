/*
 * Player-level error codes; ProgressiveAdPlayer reports ad media failures as General.
 */
package com.bitmovin.player.api.deficiency

enum class PlayerErrorCode(override val value: Int) : DeficiencyCode {
    General(1000),
}
