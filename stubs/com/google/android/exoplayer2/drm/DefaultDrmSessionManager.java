// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

/** A DRM session manager for one scheme. It keeps its settings; no session is ever opened. */
public class DefaultDrmSessionManager implements DrmSessionManager {
    /** Play with keys already stored offline (the key set id given to setMode). */
    public static final int MODE_PLAYBACK = 0;

    private final UUID uuid;
    private final ExoMediaDrm.Provider mediaDrmProvider;
    private final MediaDrmCallback callback;
    private final int[] clearContentTrackTypes;
    private final boolean multiSession;
    private int mode = MODE_PLAYBACK;
    private byte[] offlineKeySetId;

    private DefaultDrmSessionManager(Builder builder, MediaDrmCallback callback) {
        this.uuid = builder.uuid;
        this.mediaDrmProvider = builder.mediaDrmProvider;
        this.clearContentTrackTypes = builder.clearContentTrackTypes;
        this.multiSession = builder.multiSession;
        this.callback = callback;
    }

    /**
     * The mode is stored as given, while ExoPlayer refuses a mode change while sessions are open.
     */
    public void setMode(int mode, byte[] offlineKeySetId) {
        this.mode = mode;
        this.offlineKeySetId = offlineKeySetId;
    }

    public static final class Builder {
        /**
         * Null until set, whereas ExoPlayer's builder starts with Widevine and the framework DRM
         * provider.
         */
        private UUID uuid;
        private ExoMediaDrm.Provider mediaDrmProvider;
        private int[] clearContentTrackTypes = new int[0];
        private boolean multiSession;

        public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider mediaDrmProvider) {
            this.uuid = uuid;
            this.mediaDrmProvider = mediaDrmProvider;
            return this;
        }

        /** Track types (C.TRACK_TYPE_*) that also get sessions when their content is clear. */
        public Builder setUseDrmSessionsForClearContent(int... trackTypes) {
            this.clearContentTrackTypes = trackTypes.clone();
            return this;
        }

        public Builder setMultiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        public DefaultDrmSessionManager build(MediaDrmCallback callback) {
            return new DefaultDrmSessionManager(this, callback);
        }
    }
}
