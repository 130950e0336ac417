// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.video;

/** The size of the rendered video in pixels, with the width to height ratio of one pixel. */
public final class VideoSize {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    /**
     * Has no rotation, unlike ExoPlayer's VideoSize, which also carries unapplied rotation
     * degrees.
     */
    public VideoSize(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
