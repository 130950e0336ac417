// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/** One playlist entry: the player makes one timeline window of each. */
public interface MediaSource {
    MediaItem getMediaItem();

    /** The listener would be called on handler's thread; this engine opens no DRM sessions. */
    void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener);

    /** Names a period of a timeline by its uid. */
    final class MediaPeriodId {
        /**
         * ExoPlayer's MediaPeriodId also holds the window sequence number and ad positions.
         */
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
