// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream;

/** A load whose bytes are parsed into an object. */
public final class ParsingLoadable {
    /**
     * Cannot be built here, unlike ExoPlayer's, which is a Loadable with public constructors.
     */
    private ParsingLoadable() {
    }

    /** Turns loaded bytes into a T. The stand-in loads nothing, so no parser is ever run. */
    public interface Parser<T> {
    }
}
