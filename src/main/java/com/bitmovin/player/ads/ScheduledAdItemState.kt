/*
 * The loading stages of a scheduled item, set by the ad loader and read by the players.
 */
package com.bitmovin.player.ads

enum class ScheduledAdItemState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
}
