package com.bitmovin.player.exoplayer.upstream.metric

import com.bitmovin.player.event.EventDispatcher

/** Reports the downloads of one source's data sources to that source's events. */
internal class BitmovinMetricCallback(private val eventDispatcher: EventDispatcher)
