// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): ties together the in-process message transport, the plugins, the platform views and the
// DartSide driver that plays the Dart program.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartSide;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;
    private DartSide dartSide;

    /**
     * Unlike Flutter's FlutterEngine, this constructor loads no native library and attaches no
     * native engine; it builds only the Java-side objects.
     */
    public FlutterEngine(Context context) {
        this.context = context;
        this.platformViewsController = new PlatformViewsController(context);
        Context applicationContext = context.getApplicationContext();
        this.plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                applicationContext != null ? applicationContext : context,
                dartExecutor,
                platformViewsController.getRegistry()));
    }

    /** The context the engine was made with; platform views are created with it. */
    public Context getContext() {
        return context;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** The driver playing this engine's Dart program (one per engine). */
    public DartSide getDartSide() {
        if (dartSide == null) {
            dartSide = new DartSide(this);
        }
        return dartSide;
    }

    /** Detaches every plugin, disposes the remaining platform views and drops all channel handlers. */
    public void destroy() {
        plugins.removeAll();
        platformViewsController.disposeAllViews();
        dartExecutor.clearHandlers();
    }
}
