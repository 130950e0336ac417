// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

/** Combines the loaders of a source's tracks. The stand-in loads nothing. */
public interface CompositeSequenceableLoaderFactory {
}
