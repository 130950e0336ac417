package com.bitmovin.player.injection.bindings;

import dagger.Module;

/**
 * Has no binding methods; the listeners are built by their own factories.
 */
@Module
public abstract class ListenerModule {
}
