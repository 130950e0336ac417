// Stand-in for androidx.mediarouter, which the registry does not serve; no cast device exists.
// One router per process: the default (phone) route plus the stand-in device routes that the
// stub-only CastStandIn adds. Selecting a route tells every registered Callback (unselected,
// then selected); callbacks hear about every route, whatever their selector.
package androidx.mediarouter.media;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaRouter {
  private static MediaRouter instance;

  private final RouteInfo defaultRoute = new RouteInfo(this, "Phone", true, Set.of());
  private final List<RouteInfo> routes = new ArrayList<>(List.of(defaultRoute));
  private final Map<Callback, MediaRouteSelector> callbacks = new LinkedHashMap<>();
  private RouteInfo selectedRoute = defaultRoute;

  private MediaRouter() {}

  /** The context is not used. */
  public static MediaRouter getInstance(Context context) {
    if (instance == null) {
      instance = new MediaRouter();
    }
    return instance;
  }

  public RouteInfo getSelectedRoute() {
    return selectedRoute;
  }

  public RouteInfo getDefaultRoute() {
    return defaultRoute;
  }

  public List<RouteInfo> getRoutes() {
    return Collections.unmodifiableList(routes);
  }

  /** Registering a callback again only replaces its selector. */
  public void addCallback(MediaRouteSelector selector, Callback callback) {
    // A null selector is stored here, unlike androidx.mediarouter, which throws
    // IllegalArgumentException for a null selector or callback.
    callbacks.put(callback, selector);
  }

  public void removeCallback(Callback callback) {
    callbacks.remove(callback);
  }

  /**
   * STUB-ONLY (for CastStandIn): a device offering this control category is discovered; its
   * route is added and the callbacks are told.
   */
  public RouteInfo addStandInRoute(String name, String controlCategory) {
    RouteInfo route = new RouteInfo(this, name, false, Set.of(controlCategory));
    routes.add(route);
    for (Callback callback : new ArrayList<>(callbacks.keySet())) {
      callback.onRouteAdded(this, route);
    }
    return route;
  }

  /** STUB-ONLY (for CastStandIn): the device of this route is gone; the callbacks are told. */
  public void removeStandInRoute(RouteInfo route) {
    // If this route is selected, it stays selected in this stub; androidx.mediarouter moves the
    // selection to a fallback route when the selected route goes away.
    routes.remove(route);
    for (Callback callback : new ArrayList<>(callbacks.keySet())) {
      callback.onRouteRemoved(this, route);
    }
  }

  /** STUB-ONLY (for CastStandIn.reset()): the next getInstance makes a fresh router. */
  public static void resetStandIn() {
    instance = null;
  }

  private void select(RouteInfo route) {
    if (route == selectedRoute) {
      return;
    }
    RouteInfo previous = selectedRoute;
    selectedRoute = route;
    for (Callback callback : new ArrayList<>(callbacks.keySet())) {
      callback.onRouteUnselected(this, previous);
    }
    for (Callback callback : new ArrayList<>(callbacks.keySet())) {
      callback.onRouteSelected(this, route);
    }
  }

  public static final class RouteInfo {
    private final MediaRouter router;
    private final String name;
    private final boolean isDefault;
    private final Set<String> controlCategories;

    private RouteInfo(MediaRouter router, String name, boolean isDefault, Set<String> controlCategories) {
      this.router = router;
      this.name = name;
      this.isDefault = isDefault;
      this.controlCategories = controlCategories;
    }

    public String getName() {
      return name;
    }

    public boolean isDefaultOrBluetooth() {
      return isDefault;
    }

    public boolean matchesSelector(MediaRouteSelector selector) {
      return selector.matchesAnyOf(controlCategories);
    }

    /** As when the user picks this route. */
    public void select() {
      // There is no thread check here, whereas androidx.mediarouter throws IllegalStateException
      // when a route is selected off the main thread.
      router.select(this);
    }
  }

  /** Stands for a route provider; the stand-in router has none to report. */
  public static final class ProviderInfo {
    private ProviderInfo() {}
  }

  public abstract static class Callback {
    public void onRouteAdded(MediaRouter router, RouteInfo route) {}

    public void onRouteRemoved(MediaRouter router, RouteInfo route) {}

    public void onRouteChanged(MediaRouter router, RouteInfo route) {}

    public void onRouteSelected(MediaRouter router, RouteInfo route) {}

    public void onRouteUnselected(MediaRouter router, RouteInfo route) {}

    public void onProviderAdded(MediaRouter router, ProviderInfo provider) {}

    public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {}

    public void onProviderChanged(MediaRouter router, ProviderInfo provider) {}
  }
}
