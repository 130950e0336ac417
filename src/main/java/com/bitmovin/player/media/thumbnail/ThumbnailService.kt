/*
 * Declares no members of its own; only the ResourceHandle contract applies.
 */
package com.bitmovin.player.media.thumbnail

import com.bitmovin.player.playback.ResourceHandle

internal interface ThumbnailService : ResourceHandle
