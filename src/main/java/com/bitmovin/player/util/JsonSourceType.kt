/*
 * Each constant carries the MIME string that value() returns.
 */
package com.bitmovin.player.util

/**
 * Content types of a source description sent as JSON.
 */
enum class JsonSourceType(private val contentType: String) {
    Json("application/json");

    fun value(): String = contentType
}
