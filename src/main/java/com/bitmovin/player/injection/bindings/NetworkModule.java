/*
 * Abstract module without members; listing it adds no bindings to a component.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class NetworkModule {
}
