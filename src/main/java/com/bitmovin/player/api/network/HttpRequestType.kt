/*
 * Kinds of HTTP request the player distinguishes, Unknown among them.
 */
package com.bitmovin.player.api.network

enum class HttpRequestType {
    Unknown,
    ManifestHlsVariant,
}
