/*
 * Declares a Dagger subcomponent that binds a String uuid and an EventDispatcher as instances
 * alongside its five modules, and exposes the SourceBundle it builds. Each call to the factory
 * creates a new subcomponent with its own pair of bound instances.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.event.EventDispatcher;
import com.bitmovin.player.injection.bindings.CastModule;
import com.bitmovin.player.injection.bindings.DispatcherModule;
import com.bitmovin.player.injection.bindings.EventBusModule;
import com.bitmovin.player.injection.bindings.SourceSubcomponentModule;
import com.bitmovin.player.injection.bindings.SubcomponentModule;
import com.bitmovin.player.playback.SourceBundle;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent(modules = {
        SubcomponentModule.class,
        SourceSubcomponentModule.class,
        DispatcherModule.class,
        CastModule.class,
        EventBusModule.class })
public interface PlayerSubcomponent {

    // Resolved from this subcomponent's modules and instances together with bindings inherited
    // from the parent component.
    SourceBundle getSourceBundle();

    @Subcomponent.Factory
    interface PlayerSubcomponentFactory {
        PlayerSubcomponent create(@BindsInstance String uuid,
                                  @BindsInstance EventDispatcher eventDispatcher);
    }

}
