/*
 * Dagger factory that builds a CastPlayerController from a CastContext, a Handler, the
 * SourceRepository, a CastSetup and a CastSourcesMapper, each taken from its provider only when
 * get() runs; create is a static equivalent of the constructor.
 */
package com.bitmovin.player.casting;

import android.os.Handler;

import com.bitmovin.player.playback.SourceRepository;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastPlayerController, the cast messaging service. Every get() builds a new one.
 */
public final class CastPlayerControllerFactory implements Factory<CastPlayerController> {
  private final Provider<CastContext> castContext;

  private final Provider<Handler> mainHandler;

  private final Provider<SourceRepository> sourceRepository;

  /**
   * CastSetup takes its own CastContext and Handler through CastSetupFactory; whether those are
   * the same instances as the ones passed here depends on provider scoping.
   */
  private final Provider<CastSetup> castSetup;

  private final Provider<CastSourcesMapper> castSourcesMapper;

  public CastPlayerControllerFactory(Provider<CastContext> castContext,
      Provider<Handler> mainHandler, Provider<SourceRepository> sourceRepository,
      Provider<CastSetup> castSetup, Provider<CastSourcesMapper> castSourcesMapper) {
    this.castContext = castContext;
    this.mainHandler = mainHandler;
    this.sourceRepository = sourceRepository;
    this.castSetup = castSetup;
    this.castSourcesMapper = castSourcesMapper;
  }

  @Override
  public CastPlayerController get() {
    // Order must match CastPlayerController's constructor; all five types differ, so a misordering
    // would not compile.
    return new CastPlayerController(castContext.get(), mainHandler.get(), sourceRepository.get(),
        castSetup.get(), castSourcesMapper.get());
  }

  public static CastPlayerControllerFactory create(Provider<CastContext> castContext,
      Provider<Handler> mainHandler, Provider<SourceRepository> sourceRepository,
      Provider<CastSetup> castSetup, Provider<CastSourcesMapper> castSourcesMapper) {
    return new CastPlayerControllerFactory(castContext, mainHandler, sourceRepository, castSetup,
        castSourcesMapper);
  }
}
