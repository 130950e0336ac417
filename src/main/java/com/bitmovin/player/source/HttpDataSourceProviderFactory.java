/*
 * Dagger factory for HttpDataSourceProvider with a lazily built shared factory instance.
 */
package com.bitmovin.player.source;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new HttpDataSourceProvider.
 */
public final class HttpDataSourceProviderFactory implements Factory<HttpDataSourceProvider> {
  @Override
  public HttpDataSourceProvider get() {
    return new HttpDataSourceProvider();
  }

  public static HttpDataSourceProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Initialised by the JVM on the first create() call, once, with no locking needed.
   */
  private static final class InstanceHolder {
    private static final HttpDataSourceProviderFactory INSTANCE = new HttpDataSourceProviderFactory();
  }
}
