// Stand-in for Google Cast (com.google.android.gms.cast.framework), which the registry does not
// serve; no cast device exists. A session with one stand-in device: its RemoteMediaClient, and the
// receiver's volume (0..1) and mute. Every change, whether asked by this sender or made on the
// receiver (CastStandIn), is reported to the Cast.Listeners; the receiver answers the sender's
// own requests on the next main-looper turn.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CastSession {
  private final CastDevice castDevice;
  private final MediaRouter.RouteInfo route;
  private final RemoteMediaClient remoteMediaClient;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Cast.Listener> castListeners = new ArrayList<>();
  private boolean connected;
  private double volume = 1.0;
  private boolean mute;

  CastSession(CastDevice castDevice, MediaRouter.RouteInfo route) {
    this.castDevice = castDevice;
    this.route = route;
    this.remoteMediaClient = new RemoteMediaClient(this);
  }

  public boolean isConnected() {
    return connected;
  }

  public CastDevice getCastDevice() {
    return castDevice;
  }

  /**
   * The client exists from construction, so it is never null here, even while the session is still
   * connecting. Google Cast returns null while the session is not connected.
   */
  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }

  public double getVolume() {
    return volume;
  }

  public boolean isMute() {
    return mute;
  }

  public void setVolume(double volume) throws IOException {
    requireConnected();
    change(clamp(volume), mute, true);
  }

  public void setMute(boolean mute) throws IOException {
    requireConnected();
    change(volume, mute, true);
  }

  public void addCastListener(Cast.Listener listener) {
    if (!castListeners.contains(listener)) {
      castListeners.add(listener);
    }
  }

  public void removeCastListener(Cast.Listener listener) {
    castListeners.remove(listener);
  }

  MediaRouter.RouteInfo getRoute() {
    return route;
  }

  void setConnected(boolean connected) {
    this.connected = connected;
  }

  /** A volume change made on the receiver itself. */
  void changeOnReceiver(double volume, boolean mute) {
    change(clamp(volume), mute, false);
  }

  private void change(double newVolume, boolean newMute, boolean answerLater) {
    if (newVolume == volume && newMute == mute) {
      return;
    }
    volume = newVolume;
    mute = newMute;
    if (answerLater) {
      mainHandler.post(this::tellVolumeChanged);
    } else {
      tellVolumeChanged();
    }
  }

  private void tellVolumeChanged() {
    if (!connected) {
      return;
    }
    for (Cast.Listener listener : new ArrayList<>(castListeners)) {
      listener.onVolumeChanged();
    }
  }

  private void requireConnected() throws IOException {
    if (!connected) {
      throw new IOException("The cast session is not connected");
    }
  }

  private static double clamp(double volume) {
    return Math.max(0.0, Math.min(1.0, volume));
  }
}
