/*
 * Abstract module without members, so it contributes no bindings to its components.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class ConfigModule {
}
