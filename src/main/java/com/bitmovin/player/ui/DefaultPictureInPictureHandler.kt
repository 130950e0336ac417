package com.bitmovin.player.ui

import android.app.Activity
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PictureInPictureHandler

/**
 * The picture-in-picture handler for a player shown in the given activity.
 */
class DefaultPictureInPictureHandler(private val activity: Activity, private val player: Player) :
    PictureInPictureHandler
