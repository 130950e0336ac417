// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.trackselection;

/** Chooses which tracks the renderers play. */
public abstract class TrackSelector {
}
