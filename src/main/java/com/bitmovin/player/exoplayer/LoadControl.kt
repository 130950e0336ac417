/*
 * Holds the buffer settings the player configures, in seconds, through plain setters and getters;
 * the forward buffer it reports is the maximum.
 */
package com.bitmovin.player.exoplayer

/**
 * How much media the engine buffers. All values are in seconds:
 * min and max bound the forward buffer, the playback thresholds are what must be buffered before
 * playback starts or restarts after a stall, and the back buffer is what is kept behind the
 * position.
 */
open class LoadControl : com.google.android.exoplayer2.LoadControl {
    private var preload = true
    /**
     * Min and max both start at DEFAULT_BUFFER, 50 seconds, so the forward buffer stays at 50
     * until setMaxBuffer changes it.
     */
    private var minBuffer = DEFAULT_BUFFER
    private var maxBuffer = DEFAULT_BUFFER
    private var bufferForPlayback = 2.5
    /**
     * Twice the start threshold: after a stall 5 seconds must be buffered, against 2.5 for the
     * first start.
     */
    private var bufferForPlaybackAfterRebuffer = 5.0
    /**
     * Zero, so nothing behind the position is kept unless setBackBufferDuration raises it.
     */
    private var backBuffer = 0.0

    /** False: nothing is loaded before playback is asked for. */
    fun setPreload(preload: Boolean) {
        this.preload = preload
    }

    fun setMinBuffer(seconds: Double) {
        minBuffer = seconds
    }

    fun setMaxBuffer(seconds: Double) {
        maxBuffer = seconds
    }

    fun setBufferForPlayback(seconds: Double) {
        bufferForPlayback = seconds
    }

    fun setBufferForPlaybackAfterRebuffer(seconds: Double) {
        bufferForPlaybackAfterRebuffer = seconds
    }

    fun setBackBufferDuration(seconds: Double) {
        backBuffer = seconds
    }

    /**
     * Only maxBuffer counts here: after setMinBuffer(10.0) and setMaxBuffer(30.0) this gives 30.0.
     */
    fun getForwardBufferDuration(): Double = maxBuffer

    fun getBackBufferDuration(): Double = backBuffer

    /**
     * Buffering decisions start over with the current values; dropAll also drops what is already
     * buffered. The engine buffers nothing, so there is nothing to drop.
     */
    fun reset(dropAll: Boolean) {
    }

    private companion object {
        const val DEFAULT_BUFFER = 50.0
    }
}
