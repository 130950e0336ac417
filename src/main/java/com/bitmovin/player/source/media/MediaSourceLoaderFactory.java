/*
 * Dagger factory for MediaSourceLoader: it keeps four providers, and each get() resolves them and
 * builds a loader through newInstance, the only constructor call here.
 */
package com.bitmovin.player.source.media;

import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.playback.SourceLifecycleHandler;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MediaSourceLoader on each get(); it registers with the player as it is built.
 */
public final class MediaSourceLoaderFactory implements Factory<MediaSourceLoader> {
  /**
   * Bound source id; it is read per get(), so each loader follows the id the binding gives when
   * that loader is built.
   */
  private final Provider<String> sourceId;

  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<SourceLifecycleHandler> sourceLifecycle;

  private final Provider<ExoPlayerWrapper> exoPlayerWrapper;

  public MediaSourceLoaderFactory(Provider<String> sourceId, Provider<ScopeProvider> scopeProvider, Provider<SourceLifecycleHandler> sourceLifecycle, Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    this.sourceId = sourceId;
    this.scopeProvider = scopeProvider;
    this.sourceLifecycle = sourceLifecycle;
    this.exoPlayerWrapper = exoPlayerWrapper;
  }

  @Override
  public MediaSourceLoader get() {
    // Each call adds a player listener that stays until that loader's dispose(), so extra calls
    // leave extra listeners.
    return newInstance(sourceId.get(), scopeProvider.get(), sourceLifecycle.get(), exoPlayerWrapper.get());
  }

  /**
   * A new factory per call; nothing is cached.
   */
  public static MediaSourceLoaderFactory create(Provider<String> sourceId, Provider<ScopeProvider> scopeProvider, Provider<SourceLifecycleHandler> sourceLifecycle, Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    return new MediaSourceLoaderFactory(sourceId, scopeProvider, sourceLifecycle, exoPlayerWrapper);
  }

  /**
   * For callers already holding the values; registration happens here too, inside the constructor.
   */
  public static MediaSourceLoader newInstance(String sourceId, ScopeProvider scopeProvider, SourceLifecycleHandler sourceLifecycle, ExoPlayerWrapper exoPlayerWrapper) {
    return new MediaSourceLoader(sourceId, scopeProvider, sourceLifecycle, exoPlayerWrapper);
  }
}
