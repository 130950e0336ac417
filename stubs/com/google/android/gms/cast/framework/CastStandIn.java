// STUB-ONLY: not part of Google Cast. Google Cast and androidx.mediarouter are not served and no
// cast device exists, so this class plays the outside world for a start command or a test: it
// makes stand-in devices appear and go, picks one as a user would in the route chooser dialog,
// ends the session, and changes the volume on the receiver. Call it on the main thread.
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;

public final class CastStandIn {
  private CastStandIn() {}

  /**
   * A device with this name is discovered: a route appears (MediaRouter callbacks are told) and
   * the cast state becomes NOT_CONNECTED unless a session runs. A known name is ignored.
   */
  public static void addDevice(String friendlyName) {
    MediaRouter router = router();
    if (findRoute(router, friendlyName) == null) {
      router.addStandInRoute(friendlyName, CastContext.CAST_CATEGORY);
    }
  }

  /**
   * The device with this name is no longer discovered: its route goes (MediaRouter callbacks are
   * told) and, with no other device and no session, the cast state becomes NO_DEVICES_AVAILABLE.
   */
  public static void removeDevice(String friendlyName) {
    MediaRouter router = router();
    MediaRouter.RouteInfo route = findRoute(router, friendlyName);
    if (route != null) {
      router.removeStandInRoute(route);
    }
  }

  /**
   * Chooses the device as in the chooser dialog: its route is selected, and the CastContext (if
   * one was made) ends any other session, then starts one: onSessionStarting now, and on the
   * next turn of the main looper onSessionStarted with a connected CastSession, cast state
   * CONNECTED.
   */
  public static void selectDevice(String friendlyName) {
    MediaRouter.RouteInfo route = findRoute(router(), friendlyName);
    if (route == null) {
      throw new IllegalArgumentException("No stand-in cast device named " + friendlyName);
    }
    route.select();
  }

  /** Ends the running session: onSessionEnding, onSessionEnded, default route, NOT_CONNECTED. */
  public static void endSession() {
    CastContext castContext = CastContext.peekSharedInstance();
    if (castContext != null) {
      castContext.getSessionManager().endCurrentSession(true);
    }
  }

  /** The receiver's volume (0..1) is changed on the device; Cast.Listeners are told. */
  public static void setReceiverVolume(double volume) {
    CastSession session = connectedSession();
    session.changeOnReceiver(volume, session.isMute());
  }

  /** The receiver is muted or unmuted on the device; Cast.Listeners are told. */
  public static void setReceiverMute(boolean mute) {
    CastSession session = connectedSession();
    session.changeOnReceiver(session.getVolume(), mute);
  }

  /** Back to a process with no devices, no session and no CastContext, silently. */
  public static void reset() {
    CastContext.clearSharedInstance();
    MediaRouter.resetStandIn();
  }

  private static MediaRouter router() {
    // The stand-in MediaRouter is one per process and does not use the context.
    return MediaRouter.getInstance(null);
  }

  private static MediaRouter.RouteInfo findRoute(MediaRouter router, String friendlyName) {
    for (MediaRouter.RouteInfo route : router.getRoutes()) {
      if (!route.isDefaultOrBluetooth() && route.getName().equals(friendlyName)) {
        return route;
      }
    }
    return null;
  }

  private static CastSession connectedSession() {
    CastContext castContext = CastContext.peekSharedInstance();
    CastSession session = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
    if (session == null || !session.isConnected()) {
      throw new IllegalStateException("No connected cast session");
    }
    return session;
  }
}
