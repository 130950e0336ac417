/*
 * Supplies LocalBufferController instances for Dagger, wired from an event emitter, the config
 * service and the LoadControl. One provider is held per dependency, and none is resolved until
 * get() runs.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.LoadControl;
import com.bitmovin.player.playback.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBufferControllerFactory implements Factory<LocalBufferController> {
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ConfigService> configService;

  private final Provider<LoadControl> loadControl;

  public LocalBufferControllerFactory(Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<LoadControl> loadControl) {
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    this.loadControl = loadControl;
  }

  /**
   * Resolves the three providers left to right, because Java evaluates arguments in order. It
   * hands them to newInstance, so every call yields a freshly constructed controller.
   */
  @Override
  public LocalBufferController get() {
    return newInstance(eventEmitter.get(), configService.get(), loadControl.get());
  }

  public static LocalBufferControllerFactory create(Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<LoadControl> loadControl) {
    return new LocalBufferControllerFactory(eventEmitter, configService, loadControl);
  }

  /**
   * Parameter order must match the LocalBufferController constructor exactly, since get() passes
   * its resolved values here by position.
   */
  public static LocalBufferController newInstance(InternalEventEmitter eventEmitter,
      ConfigService configService, LoadControl loadControl) {
    return new LocalBufferController(eventEmitter, configService, loadControl);
  }
}
