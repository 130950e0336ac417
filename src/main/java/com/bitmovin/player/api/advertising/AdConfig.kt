/*
 * Per-ad configuration; ScheduledAdItem fills it from its AdItem's replaceContentDuration.
 */
package com.bitmovin.player.api.advertising

/**
 * How an ad relates to the content; [replaceContentDuration] in seconds is the content an ad
 * replaces, null when it replaces none.
 */
interface AdConfig {
    val replaceContentDuration: Double?
}
