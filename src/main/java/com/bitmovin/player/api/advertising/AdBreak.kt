package com.bitmovin.player.api.advertising

/**
 * A group of ads played at one position of the content.
 */
interface AdBreak
