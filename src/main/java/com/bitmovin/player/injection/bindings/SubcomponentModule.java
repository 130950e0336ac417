/*
 * Abstract module with no members, listed by PlayerSubcomponent; it contributes no bindings.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class SubcomponentModule {
}
