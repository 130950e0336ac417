/*
 * Dagger factory that builds CastPlaylistSync from an InternalEventEmitter and a
 * PlaylistTransitioningService, resolving both providers on each get(); create is a static
 * equivalent of the constructor.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playlist.PlaylistTransitioningService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastPlaylistSync. Every get() builds a new one.
 */
public final class CastPlaylistSyncFactory implements Factory<CastPlaylistSync> {
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<PlaylistTransitioningService> playlistTransitioningService;

  public CastPlaylistSyncFactory(Provider<InternalEventEmitter> eventEmitter,
      Provider<PlaylistTransitioningService> playlistTransitioningService) {
    this.eventEmitter = eventEmitter;
    this.playlistTransitioningService = playlistTransitioningService;
  }

  @Override
  public CastPlaylistSync get() {
    // Each call yields a new CastPlaylistSync; the emitter and transitioning service it gets are
    // shared only if their providers return the same instances.
    return new CastPlaylistSync(eventEmitter.get(), playlistTransitioningService.get());
  }

  public static CastPlaylistSyncFactory create(Provider<InternalEventEmitter> eventEmitter,
      Provider<PlaylistTransitioningService> playlistTransitioningService) {
    return new CastPlaylistSyncFactory(eventEmitter, playlistTransitioningService);
  }
}
