/*
 * Injectable holder of an ExoPlayer WebvttDecoder; it declares no parsing members of its own.
 */
package com.bitmovin.player.tracks.subtitle.webvtt

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import javax.inject.Inject

internal class WebvttParser @Inject constructor(private val decoder: WebvttDecoder)
