/*
 * Dagger component that builds the player's object graph from the listed modules and exposes the
 * Player and a factory for child subcomponents. Callers must first obtain PlayerComponentFactory
 * and call create with the context, player config and seek time converter. Only after that can
 * getPlayer or subcomponentFactory be called on the returned component. Any class in the graph can
 * inject those three instances directly.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.injection.bindings.AdsModule;
import com.bitmovin.player.injection.bindings.AnalyticsModule;
import com.bitmovin.player.injection.bindings.CastContextModule;
import com.bitmovin.player.injection.bindings.CastPlaybackModule;
import com.bitmovin.player.injection.bindings.CastPlaybackServiceModule;
import com.bitmovin.player.injection.bindings.ConfigModule;
import com.bitmovin.player.injection.bindings.CoreModule;
import com.bitmovin.player.injection.bindings.DeficiencyModule;
import com.bitmovin.player.injection.bindings.ListenerModule;
import com.bitmovin.player.injection.bindings.NetworkModule;
import com.bitmovin.player.injection.bindings.PlaybackModule;
import com.bitmovin.player.injection.bindings.PlaybackServiceModule;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.injection.bindings.ReducerModule;
import com.bitmovin.player.injection.bindings.ThreadModule;
import com.bitmovin.player.playback.SeekTimeConverter;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Root graph with the ads, cast context and cast playback service modules. Dagger rejects a type
 * bound by two modules of one component, so a module added here must not bind a type another
 * module already provides.
 */
@Component(modules = {PlayerModule.class,
        ConfigModule.class,
        CoreModule.class,
        ThreadModule.class,
        NetworkModule.class,
        ListenerModule.class,
        AnalyticsModule.class,
        PlaybackServiceModule.class,
        PlaybackModule.class,
        CastPlaybackModule.class,
        AdsModule.class,
        DeficiencyModule.class,
        CastPlaybackServiceModule.class,
        CastContextModule.class,
        ReducerModule.class,
        PlayerSubcomponentsModule.class})
public interface PlayerComponent {

    // Each factory call builds a fresh PlayerSubcomponent that sees every binding of this graph.
    PlayerSubcomponent.PlayerSubcomponentFactory subcomponentFactory();
    // Resolved from whichever listed module binds Player. Each call returns a new or a shared
    // instance depending on how that binding is scoped.
    Player getPlayer();

    // Dagger generates the implementation of this factory. Every create call yields a separate
    // graph, with its own bindings and its own Player.
    @Component.Factory
    interface PlayerComponentFactory {
        /**
         * The three arguments become bindings of this graph. None is marked nullable, so Dagger
         * rejects null for each.
         */
        PlayerComponent create(
                @BindsInstance Context context,
                @BindsInstance PlayerConfig playerConfig,
                @BindsInstance SeekTimeConverter converter);
    }

}
