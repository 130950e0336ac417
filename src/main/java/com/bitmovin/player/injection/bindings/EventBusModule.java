/*
 * Supplies a source's InternalEventEmitter as a new EventDispatcher that joins the injected source
 * dispatcher with the player's emitter. The binding is unscoped, so each request builds another
 * one.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.event.InternalEventEmitter;

import dagger.Module;
import dagger.Provides;

@Module(includes = EventBusModule.Providers.class)
public abstract class EventBusModule {
  @Module
  public static final class Providers {
    /**
     * The bus of one source: what is emitted on it reaches the source's listeners, then the
     * player's.
     */
    @Provides
    static InternalEventEmitter provideEventBus(EventDispatcher sourceDispatcher, InternalEventEmitter playerBus) {
      return new EventDispatcher(sourceDispatcher, playerBus);
    }
  }
}
