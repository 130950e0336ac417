/*
 * Error codes for source failures, DRM ones among them, each with a fixed integer value.
 */
package com.bitmovin.player.api.deficiency

enum class SourceErrorCode(override val value: Int) : DeficiencyCode {
    General(2000),
    DrmGeneral(2001),
    DrmUnsupported(2002),
    DrmKeyExpired(2003),
}
