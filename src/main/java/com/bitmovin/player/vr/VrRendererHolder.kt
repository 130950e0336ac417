package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrRenderer
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * A holder for the currently active [VrRenderer].
 */
internal class VrRendererHolder @Inject constructor(renderer: VrRenderer?) {
    /**
     * A callback that will be invoked when the renderer changes.
     */
    var rendererChangedListener: ((old: VrRenderer?, new: VrRenderer?) -> Unit)? = null

    /**
     * The currently active renderer.
     */
    var renderer: VrRenderer? by Delegates.observable(renderer, { _, old, new ->
        rendererChangedListener?.invoke(old, new)
    })
}
