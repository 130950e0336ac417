// Stand-in for Google Cast (com.google.android.gms.cast.framework), which the registry does not
// serve; no cast device exists. Told by SessionManager as a session to a stand-in device starts
// and ends (the stand-in never fails, suspends or resumes a session).
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {
  void onSessionStarting(T session);

  void onSessionStarted(T session, String sessionId);

  void onSessionEnding(T session);

  void onSessionEnded(T session, int error);
}
