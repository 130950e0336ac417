/*
 * Abstract module with no members, installed in PlayerSubcomponent; it adds no bindings.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class CastModule {
}
