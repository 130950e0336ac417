// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.text.webvtt;

/** A WebVTT decoder. Nothing is decoded by the stand-in, so it only exists to be provided. */
public class WebvttDecoder {
    public WebvttDecoder() {
    }
}
