/*
 * Extends ExoPlayer's composite loader factory with a view of the loader in progress, whose four
 * getters report the loaded audio and video ranges.
 */
package com.bitmovin.player.mediasource

import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory

/**
 * Combines the loaders of a source's tracks and tells which one is loading now.
 */
internal interface LoaderFactory : CompositeSequenceableLoaderFactory {
    /** The loader of the period being loaded, null while none is. */
    fun getCurrentLoader(): Loader?

    /**
     * The loaded media of one period, in microseconds; C.TIME_UNSET when nothing is loaded and
     * Long.MIN_VALUE when loaded to the end of the source.
     */
    interface Loader {
        // Each track type has its own start and end, so the audio and video ranges can differ.
        fun getAudioLoadedStartUs(): Long

        fun getAudioLoadedEndUs(): Long

        fun getVideoLoadedStartUs(): Long

        fun getVideoLoadedEndUs(): Long
    }
}
