// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;

/** A file holding one sample, such as a side-loaded subtitle file, with a known format. */
public final class SingleSampleMediaSource extends BaseMediaSource {
    private final Format format;
    private final long durationUs;

    private SingleSampleMediaSource(MediaItem mediaItem, Format format, long durationUs) {
        super(mediaItem, DrmSessionManager.DRM_UNSUPPORTED);
        this.format = format;
        this.durationUs = durationUs;
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** durationUs may be C.TIME_UNSET. */
        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(new MediaItem.Builder().setUri(uri).build(), format, durationUs);
        }
    }
}
