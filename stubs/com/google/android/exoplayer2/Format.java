// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.Util;

/**
 * Describes one media track. Nothing is decoded, so the numbers and codecs stay unknown (NO_VALUE,
 * null).
 */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    /** Comma-separated codec strings, e.g. "avc1.64001f,mp4a.40.2". */
    public final String codecs;
    /** Normalized when built while Util.normalizeLanguageCode is true. */
    public final String language;
    public final int selectionFlags;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;

    private Format(Builder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        codecs = null;
        // Normalizing here only swaps '_' for '-' and lowercases; ExoPlayer's Format always
        // normalizes, and also turns three-letter language codes into two-letter ones where one
        // exists.
        language = !Util.normalizeLanguageCode || builder.language == null ? builder.language
                : builder.language.replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        selectionFlags = builder.selectionFlags;
        bitrate = NO_VALUE;
        width = NO_VALUE;
        height = NO_VALUE;
        frameRate = NO_VALUE;
        channelCount = NO_VALUE;
        sampleRate = NO_VALUE;
    }

    /** width * height, or NO_VALUE when either is unknown. */
    public int getPixelCount() {
        return width == NO_VALUE || height == NO_VALUE ? NO_VALUE : width * height;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + codecs + ", " + bitrate + ", " + language
                + ", [" + width + ", " + height + ", " + frameRate + "], [" + channelCount + ", " + sampleRate + "])";
    }

    public static final class Builder {
        private String id;
        private String sampleMimeType;
        private String language;
        private int selectionFlags;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSampleMimeType(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setSelectionFlags(int selectionFlags) {
            this.selectionFlags = selectionFlags;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}
