/*
 * Turns a SourceConfig into a JSON string with the Gson instance that JsonMapper supplies.
 */
package com.bitmovin.player.util

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.json.JsonMapper

object SourceConfigJsonSerializer {
    fun serialize(sourceConfig: SourceConfig): String = JsonMapper.gson().toJson(sourceConfig)
}
