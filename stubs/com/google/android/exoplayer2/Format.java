// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.Util;

/** Describes one media track. Unknown numbers are NO_VALUE; unknown strings are null. */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    /** Comma-separated codec strings, e.g. "avc1.64001f,mp4a.40.2". */
    public final String codecs;
    /** Passed through Util.normalizeLanguageCode when built. */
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
        codecs = builder.codecs;
        language = !Util.normalizeLanguageCode || builder.language == null ? builder.language
                : builder.language.replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        selectionFlags = builder.selectionFlags;
        bitrate = builder.bitrate;
        width = builder.width;
        height = builder.height;
        frameRate = builder.frameRate;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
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
        private String codecs;
        private String language;
        private int selectionFlags;
        private int bitrate = NO_VALUE;
        private int width = NO_VALUE;
        private int height = NO_VALUE;
        private float frameRate = NO_VALUE;
        private int channelCount = NO_VALUE;
        private int sampleRate = NO_VALUE;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSampleMimeType(String sampleMimeType) {
            this.sampleMimeType = sampleMimeType;
            return this;
        }

        public Builder setCodecs(String codecs) {
            this.codecs = codecs;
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

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(float frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}
