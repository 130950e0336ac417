/*
 * One default Gson shared by all callers; Java reaches it as JsonMapper.gson().
 */
package com.bitmovin.player.json

import com.google.gson.Gson

/**
 * The Gson instance the player serializes its JSON with.
 */
object JsonMapper {
    val gson: Gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}
