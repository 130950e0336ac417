/*
 * A LoaderFactory built by injection from the config service, which it takes as a plain parameter
 * and does not keep.
 */
package com.bitmovin.player.source.media

import com.bitmovin.player.mediasource.LoaderFactory
import com.bitmovin.player.playback.ConfigService
import javax.inject.Inject

internal class MediaSourceConfigurator @Inject constructor(configService: ConfigService) : LoaderFactory {
    /** The engine makes no loaders, so none is ever loading. */
    override fun getCurrentLoader(): LoaderFactory.Loader? = null
}
