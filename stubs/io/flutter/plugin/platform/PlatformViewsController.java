// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): holds the engine's PlatformViewRegistry and the platform views Dart has created, by id.
// Creation encodes the params with the factory's create-args codec and decodes them again, as
// they would cross from Dart.
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.MessageCodec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlatformViewsController {
    private final Context context;
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Map<Integer, PlatformView> views = new LinkedHashMap<>();

    /** Views are created with this context (the engine's). */
    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Throws IllegalStateException for an unknown view type or an id already in use. */
    public PlatformView createView(String viewType, int viewId, Object creationParams) {
        PlatformViewFactory factory = registry.getFactory(viewType);
        if (factory == null) {
            throw new IllegalStateException("No factory registered for view type " + viewType);
        }
        if (views.containsKey(viewId)) {
            throw new IllegalStateException("A platform view with id " + viewId + " already exists");
        }
        Object args = null;
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        if (codec != null && creationParams != null) {
            // Here a Java value goes through the codec and back, whereas in Flutter the codec
            // decodes bytes sent by Dart.
            args = codec.decodeMessage(codec.encodeMessage(creationParams));
        }
        PlatformView view = factory.create(context, viewId, args);
        if (view == null) {
            throw new IllegalStateException("Factory for " + viewType + " returned no view");
        }
        views.put(viewId, view);
        return view;
    }

    /** The live view with this id, or null. */
    public PlatformView getView(int viewId) {
        return views.get(viewId);
    }

    /** Throws IllegalStateException when no view has this id. */
    public void disposeView(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view == null) {
            throw new IllegalStateException("No platform view with id " + viewId);
        }
        view.dispose();
    }

    public void disposeAllViews() {
        for (Integer id : new ArrayList<>(views.keySet())) {
            disposeView(id);
        }
    }
}
