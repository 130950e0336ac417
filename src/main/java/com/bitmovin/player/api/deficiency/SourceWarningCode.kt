/*
 * Warning codes for sources, each with a fixed integer value.
 */
package com.bitmovin.player.api.deficiency

enum class SourceWarningCode(override val value: Int) : DeficiencyCode {
    UnsupportedCodecOrFormat(2100),
}
