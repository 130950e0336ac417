package com.bitmovin.player.injection.bindings;

import dagger.Module;

/**
 * Has no binding methods; the deficiency service is built by its own factory.
 */
@Module
public abstract class DeficiencyModule {
}
