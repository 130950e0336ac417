/*
 * Abstract module with no members, so it adds no bindings to its components.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class ThreadModule {
}
