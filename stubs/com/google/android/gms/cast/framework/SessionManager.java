// Stand-in for Google Cast (com.google.android.gms.cast.framework), which the registry does not
// serve; no cast device exists. Holds the current CastSession: one starts when a stand-in device
// route is selected in the MediaRouter and ends when the route is left or endCurrentSession is
// called; the listeners hear each step.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SessionManager {
  private record Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {}

  private final CastContext castContext;
  private final List<Registration> listeners = new ArrayList<>();
  private CastSession currentSession;
  private int startedSessions;

  SessionManager(CastContext castContext) {
    this.castContext = castContext;
  }

  /** The session being started or running, or null. */
  public CastSession getCurrentCastSession() {
    return currentSession;
  }

  public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    Registration registration = new Registration(listener, sessionClass);
    if (!listeners.contains(registration)) {
      listeners.add(registration);
    }
  }

  public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.remove(new Registration(listener, sessionClass));
  }

  /** Ends the session (the stand-in receiver stops either way) and selects the default route. */
  public void endCurrentSession(boolean stopCasting) {
    if (currentSession == null) {
      return;
    }
    end();
    castContext.getRouter().getDefaultRoute().select();
    castContext.updateCastState();
  }

  void start(MediaRouter.RouteInfo route) {
    if (currentSession != null) {
      if (currentSession.getRoute() == route) {
        return;
      }
      end();
    }
    CastSession session = new CastSession(new CastDevice(route.getName()), route);
    currentSession = session;
    castContext.updateCastState();
    tell(session, listener -> listener.onSessionStarting(session));
    // The device connects on the next turn of the main looper, unless the session ended meanwhile.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (currentSession != session) {
        return;
      }
      session.setConnected(true);
      String sessionId = "stand-in-session-" + (++startedSessions);
      tell(session, listener -> listener.onSessionStarted(session, sessionId));
      castContext.updateCastState();
    });
  }

  /** Ends the session if it runs on this route, which has just been left. */
  void endOn(MediaRouter.RouteInfo route) {
    if (currentSession != null && currentSession.getRoute() == route) {
      end();
      castContext.updateCastState();
    }
  }

  /** Disconnects without telling anyone; for CastStandIn.reset(). */
  void drop() {
    if (currentSession != null) {
      currentSession.setConnected(false);
      currentSession = null;
    }
  }

  private void end() {
    CastSession session = currentSession;
    tell(session, listener -> listener.onSessionEnding(session));
    session.setConnected(false);
    currentSession = null;
    // The error is always 0, which is CastStatusCodes.SUCCESS in Google Cast. There, a session
    // ended by a failure carries a nonzero status code.
    tell(session, listener -> listener.onSessionEnded(session, 0));
  }

  @SuppressWarnings("unchecked")
  private void tell(CastSession session, Consumer<SessionManagerListener<CastSession>> call) {
    for (Registration registration : new ArrayList<>(listeners)) {
      if (registration.sessionClass().isInstance(session)) {
        call.accept((SessionManagerListener<CastSession>) registration.listener());
      }
    }
  }
}
