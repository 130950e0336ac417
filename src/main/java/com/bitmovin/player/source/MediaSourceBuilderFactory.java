/*
 * Supplies ExoPlayerWrapper to the dependency graph from eight providers covering Android context
 * and handler, store, track selection, load control, chunk sources, bandwidth and config. The
 * constructor and create() only keep the providers; get() resolves them all at call time and hands
 * the values to newInstance, so each call builds a new wrapper.
 */
package com.bitmovin.player.source;

import android.content.Context;
import android.os.Handler;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.LoadControl;
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.source.chunk.ChunkSourceProvider;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.track.selection.PlayerTrackSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the ExoPlayerWrapper, and with it a new engine, on each get().
 */
public final class MediaSourceBuilderFactory implements Factory<ExoPlayerWrapper> {
  private final Provider<Context> context;

  private final Provider<Handler> handler;

  private final Provider<PlayerStore> store;

  private final Provider<PlayerTrackSelector> trackSelector;

  /**
   * Any LoadControl binding fits here; HttpDataSourceProvider is one subclass of it.
   */
  private final Provider<LoadControl> loadControl;

  /**
   * ChunkSourceProviderFactory is one factory that can fill this slot, building from a
   * ChunkParser.
   */
  private final Provider<ChunkSourceProvider> chunkSourceProvider;

  /**
   * BandwidthTracker extends BandwidthMeter, so it can be bound here.
   */
  private final Provider<BandwidthMeter> bandwidthMeter;

  private final Provider<ConfigService> configService;

  /**
   * Keeps the providers without calling them and without null checks.
   */
  public MediaSourceBuilderFactory(Provider<Context> context, Provider<Handler> handler, Provider<PlayerStore> store, Provider<PlayerTrackSelector> trackSelector, Provider<LoadControl> loadControl, Provider<ChunkSourceProvider> chunkSourceProvider, Provider<BandwidthMeter> bandwidthMeter, Provider<ConfigService> configService) {
    this.context = context;
    this.handler = handler;
    this.store = store;
    this.trackSelector = trackSelector;
    this.loadControl = loadControl;
    this.chunkSourceProvider = chunkSourceProvider;
    this.bandwidthMeter = bandwidthMeter;
    this.configService = configService;
  }

  @Override
  public ExoPlayerWrapper get() {
    // Providers are asked left to right, so one that throws stops the build before later ones run;
    // values from scoped providers end up shared by several wrappers.
    return newInstance(context.get(), handler.get(), store.get(), trackSelector.get(), loadControl.get(), chunkSourceProvider.get(), bandwidthMeter.get(), configService.get());
  }

  /**
   * Returns a distinct factory each time; nothing is cached.
   */
  public static MediaSourceBuilderFactory create(Provider<Context> context, Provider<Handler> handler, Provider<PlayerStore> store, Provider<PlayerTrackSelector> trackSelector, Provider<LoadControl> loadControl, Provider<ChunkSourceProvider> chunkSourceProvider, Provider<BandwidthMeter> bandwidthMeter, Provider<ConfigService> configService) {
    return new MediaSourceBuilderFactory(context, handler, store, trackSelector, loadControl, chunkSourceProvider, bandwidthMeter, configService);
  }

  /**
   * The only call to the wrapper constructor, also usable when the values are already at hand.
   */
  public static ExoPlayerWrapper newInstance(Context context, Handler handler, PlayerStore store, PlayerTrackSelector trackSelector, LoadControl loadControl, ChunkSourceProvider chunkSourceProvider, BandwidthMeter bandwidthMeter, ConfigService configService) {
    return new ExoPlayerWrapper(context, handler, store, trackSelector, loadControl, chunkSourceProvider, bandwidthMeter, configService);
  }
}
