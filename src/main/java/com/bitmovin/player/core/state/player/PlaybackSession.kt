package com.bitmovin.player.core.state.player

/**
 * One playback session of the player, from its start until it ends.
 */
class PlaybackSession
