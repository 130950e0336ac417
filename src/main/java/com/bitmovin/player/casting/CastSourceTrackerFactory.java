/*
 * Supplies a CastSourceTracker for injection. The three providers held in fields are resolved
 * inside get, in the order cast context, event emitter, source provider. Their results go straight
 * to the tracker's constructor, so each call yields a new tracker, and any sharing of its inputs
 * depends on the providers. create is a static way to build the factory from the same providers.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceProvider;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastSourceTracker. Every get() builds a new one.
 */
public final class CastSourceTrackerFactory implements Factory<CastSourceTracker> {
  private final Provider<CastContext> castContext;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceProvider> sourceProvider;

  public CastSourceTrackerFactory(Provider<CastContext> castContext,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceProvider> sourceProvider) {
    this.castContext = castContext;
    this.eventEmitter = eventEmitter;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CastSourceTracker get() {
    return new CastSourceTracker(castContext.get(), eventEmitter.get(), sourceProvider.get());
  }

  public static CastSourceTrackerFactory create(Provider<CastContext> castContext,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceProvider> sourceProvider) {
    return new CastSourceTrackerFactory(castContext, eventEmitter, sourceProvider);
  }
}
