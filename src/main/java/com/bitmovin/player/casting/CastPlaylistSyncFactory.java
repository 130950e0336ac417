package com.bitmovin.player.casting;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.playlist.PlaylistTransitioningService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastPlaylistSync. Every get() builds a new one.
 */
public final class CastPlaylistSyncFactory implements Factory<CastPlaylistSync> {
  private final Provider<EventEmitter2> eventEmitter;

  private final Provider<PlaylistTransitioningService> playlistTransitioningService;

  public CastPlaylistSyncFactory(Provider<EventEmitter2> eventEmitter,
      Provider<PlaylistTransitioningService> playlistTransitioningService) {
    this.eventEmitter = eventEmitter;
    this.playlistTransitioningService = playlistTransitioningService;
  }

  @Override
  public CastPlaylistSync get() {
    return new CastPlaylistSync(eventEmitter.get(), playlistTransitioningService.get());
  }

  public static CastPlaylistSyncFactory create(Provider<EventEmitter2> eventEmitter,
      Provider<PlaylistTransitioningService> playlistTransitioningService) {
    return new CastPlaylistSyncFactory(eventEmitter, playlistTransitioningService);
  }
}
