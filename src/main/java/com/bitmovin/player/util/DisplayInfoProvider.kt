/*
 * Keeps only the injected Context; Dagger builds it through DisplayInfoProviderFactory.
 */
package com.bitmovin.player.util

import android.content.Context
import javax.inject.Inject

internal class DisplayInfoProvider @Inject constructor(private val context: Context)
