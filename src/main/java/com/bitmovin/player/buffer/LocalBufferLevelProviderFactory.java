/*
 * Assembles a LocalBufferLevelProvider for Dagger from seven dependencies: a source ID string, the
 * per-source store, a latency controller, a timing source, the LoadControl, a loader factory and
 * the ExoPlayer wrapper. Each sits behind its own provider. get() resolves all seven at call time
 * and passes them by position to newInstance, which invokes the constructor, so each get() returns
 * a new object.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.LoadControl;
import com.bitmovin.player.mediasource.LoaderFactory;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.latency.TimingSource;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBufferLevelProviderFactory implements Factory<LocalBufferLevelProvider> {
  /**
   * Typed only as String, so any String binding in scope satisfies it. Which ID arrives is decided
   * by the binding, not by this class.
   */
  private final Provider<String> sourceId;

  private final Provider<SourceStore> store;

  private final Provider<LatencyController> latencyController;

  private final Provider<TimingSource> timingSource;

  private final Provider<LoadControl> loadControl;

  private final Provider<LoaderFactory> loaderFactory;

  private final Provider<ExoPlayerWrapper> exoPlayerWrapper;

  public LocalBufferLevelProviderFactory(Provider<String> sourceId, Provider<SourceStore> store,
      Provider<LatencyController> latencyController, Provider<TimingSource> timingSource,
      Provider<LoadControl> loadControl, Provider<LoaderFactory> loaderFactory,
      Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    this.sourceId = sourceId;
    this.store = store;
    this.latencyController = latencyController;
    this.timingSource = timingSource;
    this.loadControl = loadControl;
    this.loaderFactory = loaderFactory;
    this.exoPlayerWrapper = exoPlayerWrapper;
  }

  /**
   * Provider calls happen in argument order, with sourceId first and exoPlayerWrapper last.
   */
  @Override
  public LocalBufferLevelProvider get() {
    return newInstance(sourceId.get(), store.get(), latencyController.get(), timingSource.get(), loadControl.get(), loaderFactory.get(), exoPlayerWrapper.get());
  }

  public static LocalBufferLevelProviderFactory create(Provider<String> sourceId,
      Provider<SourceStore> store, Provider<LatencyController> latencyController,
      Provider<TimingSource> timingSource, Provider<LoadControl> loadControl,
      Provider<LoaderFactory> loaderFactory, Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    return new LocalBufferLevelProviderFactory(sourceId, store, latencyController, timingSource, loadControl, loaderFactory, exoPlayerWrapper);
  }

  /**
   * Positional mirror of the LocalBufferLevelProvider constructor. Keep the seven parameters in
   * the same sequence as the constructor, create and get when adding or removing one.
   */
  public static LocalBufferLevelProvider newInstance(String sourceId, SourceStore store,
      LatencyController latencyController, TimingSource timingSource, LoadControl loadControl,
      LoaderFactory loaderFactory, ExoPlayerWrapper exoPlayerWrapper) {
    return new LocalBufferLevelProvider(sourceId, store, latencyController, timingSource, loadControl, loaderFactory, exoPlayerWrapper);
  }
}
