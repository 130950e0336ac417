/*
 * Serves only as a holder for its nested Factory; the private constructor stops instantiation.
 */
package com.bitmovin.player.mediasource

import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/** A single media file. */
internal class BitmovinProgressiveMediaSource private constructor() {
    /**
     * Adds nothing to ExoPlayer's progressive factory.
     */
    class Factory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory)
}
