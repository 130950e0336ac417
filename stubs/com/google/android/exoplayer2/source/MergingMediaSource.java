// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/** Plays several sources side by side as one (e.g. a video with side-loaded subtitles); it is the first source's item. */
public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources.clone();
    }

    @Override
    public MediaItem getMediaItem() {
        // With no sources this throws, whereas ExoPlayer returns a placeholder item.
        return mediaSources[0].getMediaItem();
    }

    @Override
    public void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        for (MediaSource mediaSource : mediaSources) {
            mediaSource.addDrmEventListener(handler, eventListener);
        }
    }
}
