/*
 * A disposable marker type that ManifestMetadataService implements.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.playback.ResourceHandle

internal interface ScteMetadataTranslator : ResourceHandle
