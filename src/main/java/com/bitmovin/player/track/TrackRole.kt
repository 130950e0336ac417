/*
 * Enum names differ from the scheme strings, for example ForcedSubtitle against forced-subtitle,
 * so matching scheme text has to compare against value.
 */
package com.bitmovin.player.track

/**
 * The track roles of the DASH role scheme (urn:mpeg:dash:role:2011), by their value there.
 */
enum class TrackRole(val value: String) {
    Main("main"),
    Alternate("alternate"),
    Supplementary("supplementary"),
    Commentary("commentary"),
    Dub("dub"),
    Emergency("emergency"),
    Caption("caption"),
    Subtitle("subtitle"),
    Sign("sign"),
    Description("description"),
    ForcedSubtitle("forced-subtitle"),
}
