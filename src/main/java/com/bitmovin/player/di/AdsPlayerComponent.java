/*
 * Declares a Dagger component whose ad types come from ApiProvidesModule, so AdsApi, AdPlayer and
 * AdVolumeSynchronizer are injected as null, while cast types come from CastContextModule and
 * CastPlaybackServiceModule. Callers build it through the nested factory, which binds a Context, a
 * PlayerConfig and a SeekTimeConverter as instances. Every other dependency is resolved from the
 * listed modules, and PlayerSubcomponentsModule lets the graph create PlayerSubcomponent
 * instances.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.injection.bindings.ApiProvidesModule;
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
 * Of the three components declared here, only this one lists CastContextModule and
 * CastPlaybackServiceModule instead of CastingProvidesModule, and it pairs them with
 * ApiProvidesModule rather than AdsModule.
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
        ApiProvidesModule.class,
        DeficiencyModule.class,
        CastPlaybackServiceModule.class,
        CastContextModule.class,
        ReducerModule.class,
        PlayerSubcomponentsModule.class})
public interface AdsPlayerComponent extends PlayerComponent {

    // Dagger builds this interface as a separate component, so it has its own factory. The
    // arguments match PlayerComponent's factory, and none may be null.
    @Component.Factory
    interface AdsPlayerComponentFactory {
        AdsPlayerComponent create(
                @BindsInstance Context context,
                @BindsInstance PlayerConfig playerConfig,
                @BindsInstance SeekTimeConverter converter);
    }

}
