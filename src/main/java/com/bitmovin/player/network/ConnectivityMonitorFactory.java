/*
 * Dagger factory for ConnectivityMonitor. create and the constructor only store the Context and
 * event emitter providers. get resolves both on each call and passes them to newInstance, which
 * calls the constructor. newInstance can also be called directly with ready instances. Nothing is
 * cached here, so sharing a monitor depends on how the providers are scoped.
 */
package com.bitmovin.player.network;

import android.content.Context;
import com.bitmovin.player.event.InternalEventEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  public ConnectivityMonitorFactory(Provider<Context> contextProvider,
      Provider<InternalEventEmitter> eventEmitterProvider) {
    this.contextProvider = contextProvider;
    this.eventEmitterProvider = eventEmitterProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    return newInstance(contextProvider.get(), eventEmitterProvider.get());
  }

  public static ConnectivityMonitorFactory create(Provider<Context> contextProvider,
      Provider<InternalEventEmitter> eventEmitterProvider) {
    return new ConnectivityMonitorFactory(contextProvider, eventEmitterProvider);
  }

  public static ConnectivityMonitor newInstance(Context context, InternalEventEmitter eventEmitter) {
    return new ConnectivityMonitor(context, eventEmitter);
  }
}
