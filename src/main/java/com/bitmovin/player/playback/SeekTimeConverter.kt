/*
 * An empty class with no members, constructor parameters or supertype.
 */
package com.bitmovin.player.playback

internal class SeekTimeConverter
