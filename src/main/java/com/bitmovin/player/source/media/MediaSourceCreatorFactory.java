/*
 * Supplies BitmovinMediaSourceFactory from six providers: context, config, deficiency service, the
 * DASH time delegate, the DRM session holder and the main handler. The constructor and create()
 * only keep them, and get() resolves all six at call time, so sharing comes from how the providers
 * are bound rather than from anything here.
 */
package com.bitmovin.player.source.media;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmSessionHolder;
import com.bitmovin.player.exoplayer.mediasource.dash.source.DashMediaSourceTimeDelegate;
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory;
import com.bitmovin.player.playback.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BitmovinMediaSourceFactory. Every get() builds a new one.
 */
public final class MediaSourceCreatorFactory implements Factory<BitmovinMediaSourceFactory> {
  private final Provider<Context> context;

  private final Provider<ConfigService> configService;

  private final Provider<DeficiencyService> deficiencyService;

  /**
   * LiveManifestAdjuster implements DashMediaSourceTimeDelegate, so it can be bound here.
   */
  private final Provider<DashMediaSourceTimeDelegate> timeDelegate;

  private final Provider<DrmSessionHolder> drmSessionHolder;

  private final Provider<Handler> mainHandler;

  public MediaSourceCreatorFactory(Provider<Context> context, Provider<ConfigService> configService,
      Provider<DeficiencyService> deficiencyService,
      Provider<DashMediaSourceTimeDelegate> timeDelegate,
      Provider<DrmSessionHolder> drmSessionHolder, Provider<Handler> mainHandler) {
    this.context = context;
    this.configService = configService;
    this.deficiencyService = deficiencyService;
    this.timeDelegate = timeDelegate;
    this.drmSessionHolder = drmSessionHolder;
    this.mainHandler = mainHandler;
  }

  @Override
  public BitmovinMediaSourceFactory get() {
    // Providers run left to right, so one that throws stops the build before later ones; argument
    // order follows the BitmovinMediaSourceFactory constructor.
    return new BitmovinMediaSourceFactory(context.get(), configService.get(),
        deficiencyService.get(), timeDelegate.get(), drmSessionHolder.get(), mainHandler.get());
  }

  /**
   * Returns a new factory per call; nothing is cached.
   */
  public static MediaSourceCreatorFactory create(Provider<Context> context,
      Provider<ConfigService> configService, Provider<DeficiencyService> deficiencyService,
      Provider<DashMediaSourceTimeDelegate> timeDelegate,
      Provider<DrmSessionHolder> drmSessionHolder, Provider<Handler> mainHandler) {
    return new MediaSourceCreatorFactory(context, configService, deficiencyService, timeDelegate,
        drmSessionHolder, mainHandler);
  }
}
