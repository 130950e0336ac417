/*
 * Injectable with no dependencies and no members, so Dagger can build it directly.
 */
package com.bitmovin.player.tracks.subtitle

import javax.inject.Inject

internal class SubtitleFormatRegistry @Inject constructor()
