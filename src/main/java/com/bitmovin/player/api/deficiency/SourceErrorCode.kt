package com.bitmovin.player.api.deficiency

enum class SourceErrorCode(override val value: Int) : DeficiencyCode {
    General(2000),
}
