/*
 * A disposable marker type that ParsedMetadataService implements.
 */
package com.bitmovin.player.metadata.hls

import com.bitmovin.player.playback.ResourceHandle

internal interface DateRangeMetadataTranslator : ResourceHandle
