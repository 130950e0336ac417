/*
 * Keeps a provider per CastTrackSelectionService constructor parameter and asks each one once per
 * get(), in parameter order; create() only stores the providers.
 */
package com.bitmovin.player.tracks.selection;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastTrackSelectionService. Every get() builds a new one.
 */
public final class CastTrackSelectionServiceFactory implements Factory<CastTrackSelectionService> {
  /**
   * Whatever messaging service this provider returns gains two subscriptions per get(), because
   * the service subscribes in its constructor.
   */
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  public CastTrackSelectionServiceFactory(Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public CastTrackSelectionService get() {
    // The caller owns each returned service and must call dispose() on it to drop its
    // subscriptions.
    return new CastTrackSelectionService(castMessagingService.get(), eventEmitter.get(),
        sourceRepository.get());
  }

  public static CastTrackSelectionServiceFactory create(
      Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    return new CastTrackSelectionServiceFactory(castMessagingService, eventEmitter,
        sourceRepository);
  }
}
