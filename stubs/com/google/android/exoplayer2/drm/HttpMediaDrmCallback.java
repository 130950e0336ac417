// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.HashMap;
import java.util.Map;

/** Posts key requests to a license server over HTTP; the stand-in sends none. */
public final class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultLicenseUrl;
    private final DataSource.Factory dataSourceFactory;
    private final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, DataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** A header sent with every key request. */
    public void setKeyRequestProperty(String name, String value) {
        // Null names and values are stored here, whereas ExoPlayer rejects them.
        keyRequestProperties.put(name, value);
    }
}
