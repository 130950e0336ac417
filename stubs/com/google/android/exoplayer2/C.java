// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import java.util.UUID;

/** Constants shared by the engine and its callers. */
public final class C {
    /** Marks an unknown time or duration. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    /** Format selection flags, combined bitwise. */
    public static final int SELECTION_FLAG_DEFAULT = 1;
    public static final int SELECTION_FLAG_AUTOSELECT = 1 << 2;

    /** The public DRM system ids. */
    public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static final UUID CLEARKEY_UUID = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e");
    public static final UUID PLAYREADY_UUID = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");

    private C() {
    }
}
