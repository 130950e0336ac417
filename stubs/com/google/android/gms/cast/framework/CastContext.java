// Stand-in for Google Cast (com.google.android.gms.cast.framework), which the registry does not
// serve; no cast device exists. The one CastContext of the process. It watches the MediaRouter:
// stand-in device routes (added by CastStandIn) make the cast state NOT_CONNECTED, selecting one
// starts a session (CONNECTING, then CONNECTED), leaving it ends the session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import java.util.ArrayList;
import java.util.List;

public class CastContext {
  /** The control category of stand-in device routes. */
  static final String CAST_CATEGORY = "stand-in.cast.CATEGORY_CAST";

  private static CastContext sharedInstance;

  private final MediaRouter router;
  private final MediaRouteSelector mergedSelector =
      new MediaRouteSelector.Builder().addControlCategory(CAST_CATEGORY).build();
  private final SessionManager sessionManager = new SessionManager(this);
  private final List<CastStateListener> castStateListeners = new ArrayList<>();
  private int castState;

  private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
      updateCastState();
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
      updateCastState();
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
      if (isCastRoute(route)) {
        sessionManager.start(route);
      }
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
      sessionManager.endOn(route);
    }
  };

  private CastContext(MediaRouter router) {
    this.router = router;
    router.addCallback(mergedSelector, routerCallback);
    castState = currentCastState();
  }

  /**
   * Makes the instance on the first call from any thread and reads no cast options, unlike Google
   * Cast, which throws IllegalStateException when this is called off the main thread.
   */
  public static CastContext getSharedInstance(Context context) {
    if (sharedInstance == null) {
      sharedInstance = new CastContext(MediaRouter.getInstance(context));
    }
    return sharedInstance;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  public int getCastState() {
    return castState;
  }

  /** Selects the stand-in device routes. */
  public MediaRouteSelector getMergedSelector() {
    return mergedSelector;
  }

  public void addCastStateListener(CastStateListener listener) {
    if (!castStateListeners.contains(listener)) {
      castStateListeners.add(listener);
    }
  }

  public void removeCastStateListener(CastStateListener listener) {
    castStateListeners.remove(listener);
  }

  /** The shared instance if one was made; for CastStandIn. */
  static CastContext peekSharedInstance() {
    return sharedInstance;
  }

  /** Forgets the shared instance, its session and listeners; for CastStandIn.reset(). */
  static void clearSharedInstance() {
    if (sharedInstance != null) {
      sharedInstance.sessionManager.drop();
      sharedInstance.router.removeCallback(sharedInstance.routerCallback);
      sharedInstance = null;
    }
  }

  MediaRouter getRouter() {
    return router;
  }

  void updateCastState() {
    int newState = currentCastState();
    if (newState == castState) {
      return;
    }
    castState = newState;
    for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
      listener.onCastStateChanged(newState);
    }
  }

  private boolean isCastRoute(MediaRouter.RouteInfo route) {
    return !route.isDefaultOrBluetooth() && route.matchesSelector(mergedSelector);
  }

  private int currentCastState() {
    CastSession session = sessionManager.getCurrentCastSession();
    if (session != null) {
      return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
    }
    for (MediaRouter.RouteInfo route : router.getRoutes()) {
      if (isCastRoute(route)) {
        return CastState.NOT_CONNECTED;
      }
    }
    return CastState.NO_DEVICES_AVAILABLE;
  }
}
