/*
 * An injectable LoadControl subclass that adds nothing to its parent.
 */
package com.bitmovin.player.source

import com.bitmovin.player.exoplayer.LoadControl
import javax.inject.Inject

class HttpDataSourceProvider @Inject constructor() : LoadControl()
