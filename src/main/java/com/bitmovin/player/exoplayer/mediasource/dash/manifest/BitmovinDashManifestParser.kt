/*
 * A ParsingLoadable parser for DASH manifest data whose parse result is typed Any.
 */
package com.bitmovin.player.exoplayer.mediasource.dash.manifest

import com.google.android.exoplayer2.upstream.ParsingLoadable

internal class BitmovinDashManifestParser : ParsingLoadable.Parser<Any>
