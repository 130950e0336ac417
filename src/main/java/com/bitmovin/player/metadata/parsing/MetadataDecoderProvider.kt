/*
 * Holds a ResourceLoader and nothing else; Dagger can build it.
 */
package com.bitmovin.player.metadata.parsing

import com.bitmovin.player.util.ResourceLoader
import javax.inject.Inject

internal class MetadataDecoderProvider @Inject constructor(private val resourceLoader: ResourceLoader)
