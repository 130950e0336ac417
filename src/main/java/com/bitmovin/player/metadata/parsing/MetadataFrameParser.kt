/*
 * An empty class with an injectable no-argument constructor.
 */
package com.bitmovin.player.metadata.parsing

import javax.inject.Inject

internal class MetadataFrameParser @Inject constructor()
