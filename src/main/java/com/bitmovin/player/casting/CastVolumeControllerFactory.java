/*
 * Supplies a CastVolumeController for injection from four providers: scope provider, player store,
 * internal event emitter and cast context. get resolves them in that order on each call and passes
 * them to a new controller. The factory caches nothing, and a provider that fails aborts the
 * build. create builds the factory from the same four providers.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.util.ScopeProvider;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastVolumeController. Every get() builds a new one.
 */
public final class CastVolumeControllerFactory implements Factory<CastVolumeController> {
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<PlayerStore> store;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<CastContext> castContext;

  public CastVolumeControllerFactory(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<CastContext> castContext) {
    this.scopeProvider = scopeProvider;
    this.store = store;
    this.eventEmitter = eventEmitter;
    this.castContext = castContext;
  }

  @Override
  public CastVolumeController get() {
    // The cast context is resolved last, so a failure there happens after the other three were
    // already obtained.
    return new CastVolumeController(scopeProvider.get(), store.get(), eventEmitter.get(),
        castContext.get());
  }

  public static CastVolumeControllerFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<PlayerStore> store, Provider<InternalEventEmitter> eventEmitter,
      Provider<CastContext> castContext) {
    return new CastVolumeControllerFactory(scopeProvider, store, eventEmitter, castContext);
  }
}
