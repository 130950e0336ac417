/*
 * Creates VolumeSync instances for Dagger from a ScopeProvider, the PlayerStore, the event emitter
 * and the ExoPlayer wrapper. Providers are stored at construction and called only inside get(),
 * which passes the four resolved objects to newInstance. That method calls the VolumeSync
 * constructor, so each get() returns a new instance.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VolumeSyncFactory implements Factory<VolumeSync> {
  /**
   * ScopeProvider is also a dependency of HttpPosterFactory and PlaybackCoordinatorFactory.
   * Whether they share an instance depends on the scope of the binding.
   */
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ExoPlayerWrapper> exoPlayerWrapper;

  public VolumeSyncFactory(Provider<ScopeProvider> scopeProvider, Provider<PlayerStore> store,
      Provider<InternalEventEmitter> eventEmitter, Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.exoPlayerWrapper = exoPlayerWrapper;
  }

  @Override
  public VolumeSync get() {
    return newInstance(scopeProvider.get(), store.get(), eventEmitter.get(), exoPlayerWrapper.get());
  }

  public static VolumeSyncFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<ExoPlayerWrapper> exoPlayerWrapper) {
    return new VolumeSyncFactory(scopeProvider, store, eventEmitter, exoPlayerWrapper);
  }

  /**
   * Direct construction path that uses the same argument order as get().
   */
  public static VolumeSync newInstance(ScopeProvider scopeProvider, PlayerStore store,
      InternalEventEmitter eventEmitter, ExoPlayerWrapper exoPlayerWrapper) {
    return new VolumeSync(scopeProvider, store, eventEmitter, exoPlayerWrapper);
  }
}
