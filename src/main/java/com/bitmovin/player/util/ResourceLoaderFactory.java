/*
 * Dagger factory for ResourceLoader; get() and newInstance() return a new one on each call, and
 * create() returns a new factory.
 */
package com.bitmovin.player.util;

import dagger.internal.Factory;

public final class ResourceLoaderFactory implements Factory<ResourceLoader> {
  @Override
  public ResourceLoader get() {
    return newInstance();
  }

  public static ResourceLoaderFactory create() {
    return new ResourceLoaderFactory();
  }

  public static ResourceLoader newInstance() {
    return new ResourceLoader();
  }
}
