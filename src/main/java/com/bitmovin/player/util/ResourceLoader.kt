/*
 * Has no state or members; Dagger builds it through ResourceLoaderFactory.
 */
package com.bitmovin.player.util

import javax.inject.Inject

internal class ResourceLoader @Inject constructor()
