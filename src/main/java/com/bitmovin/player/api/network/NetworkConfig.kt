package com.bitmovin.player.api.network

/**
 * Settings for the player's network requests.
 */
class NetworkConfig
