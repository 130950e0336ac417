/*
 * Injectable DeficiencyService subclass that keeps an Android Context and hands the event emitter
 * to its superclass.
 */
package com.bitmovin.player.network

import android.content.Context
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import javax.inject.Inject

internal class ConnectivityMonitor @Inject constructor(
    private val context: Context,
    eventEmitter: InternalEventEmitter,
) : DeficiencyService(eventEmitter)
