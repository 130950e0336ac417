/*
 * Abstract module that declares nothing and adds no bindings.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class CoreModule
{
}
