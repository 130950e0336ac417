// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback error with the part of the engine it came from. */
public final class ExoPlaybackException extends PlaybackException {
    /** A media source could not be loaded; the cause is an IOException. */
    public static final int TYPE_SOURCE = 0;
    /** A renderer failed; the cause is the renderer's exception. */
    public static final int TYPE_RENDERER = 1;

    public final int type;

    private ExoPlaybackException(int type, String message, Exception cause) {
        super(message, cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, "Source error: " + cause.getMessage(), cause);
    }

    /** Only for TYPE_SOURCE errors. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException("Not a source error");
        }
        return (IOException) getCause();
    }

    /** Only for TYPE_RENDERER errors. */
    public Exception getRendererException() {
        if (type != TYPE_RENDERER) {
            throw new IllegalStateException("Not a renderer error");
        }
        return (Exception) getCause();
    }
}
