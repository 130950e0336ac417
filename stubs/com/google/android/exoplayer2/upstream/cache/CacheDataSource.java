// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/** Reads from a cache, and from the upstream source (filling the cache) what it does not hold. */
public final class CacheDataSource implements DataSource {
    private CacheDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        /**
         * Stored but never read: unlike ExoPlayer's factory, this one creates no data source.
         */
        private Cache cache;
        private DataSource.Factory upstreamDataSourceFactory;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }
    }
}
