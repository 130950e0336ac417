package com.bitmovin.player.api.ui

/**
 * Takes the player view in and out of picture-in-picture on its behalf.
 */
interface PictureInPictureHandler
