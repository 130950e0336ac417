/*
 * Names a ResourceHandle used for clock sync; it adds no members, so dispose() comes from
 * ResourceHandle.
 */
package com.bitmovin.player.playback.latency.sync

import com.bitmovin.player.playback.ResourceHandle

internal interface ClockSyncService : ResourceHandle
