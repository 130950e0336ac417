// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): the view-type-to-factory table that plugins fill.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's PlatformViewRegistry is an interface without getFactory; this stub is a concrete
 * class.
 */
public final class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** Returns false, keeping the earlier factory, when the view type is already registered. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return factories.get(viewTypeId);
    }
}
