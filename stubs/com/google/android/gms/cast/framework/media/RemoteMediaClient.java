// Stand-in for Google Cast (com.google.android.gms.cast.framework.media), which the registry does
// not serve; no cast device exists. The sender's handle on a stand-in receiver that keeps its own
// media status: load takes a queue; play, pause, stop, seek, rate, track and queue-jump requests
// change the status at once and tell the Callbacks; every request answers through a PendingResult
// on the next main-looper turn. While playing, the position advances with the main-looper clock
// (a tick every 100 ms, times the playback rate) and ProgressListeners are called at their
// interval. An item lasts 60 s, or the `duration` query parameter (seconds) of its content id;
// at its end the next queue item plays, after the last the status is IDLE / IDLE_REASON_FINISHED.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class RemoteMediaClient {
  private static final long TICK_MS = 100;
  private static final long DEFAULT_DURATION_MS = 60_000;
  private static int lastItemId;

  private final CastSession session;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final MediaQueue mediaQueue = new MediaQueue();
  private final List<Callback> callbacks = new ArrayList<>();
  private final Map<ProgressListener, long[]> progressListeners = new LinkedHashMap<>();
  private final Runnable tick = this::onTick;

  // The receiver's state. Media is the receiver's view of each queue item's MediaInfo.
  private boolean loaded;
  private List<MediaQueueItem> items = List.of();
  private List<MediaInfo> media = List.of();
  private int[] itemIds = new int[0];
  private int currentIndex = -1;
  private int playerState = MediaStatus.PLAYER_STATE_IDLE;
  private int idleReason = MediaStatus.IDLE_REASON_NONE;
  private long positionMs;
  private double playbackRate = 1.0;
  private long[] activeTrackIds = new long[0];
  private JSONObject customData;
  private long lastAdvanceAt;

  /** Made by its CastSession, whose volume and connection it reports and follows. */
  public RemoteMediaClient(CastSession session) {
    this.session = session;
  }

  /** Null until something has been loaded. */
  public MediaStatus getMediaStatus() {
    if (!loaded) {
      return null;
    }
    return new MediaStatus(currentMedia(), currentItemId(), playerState, idleReason, positionMs,
        activeTrackIds, session.getVolume(), session.isMute(), customData);
  }

  public MediaQueue getMediaQueue() {
    return mediaQueue;
  }

  /** The stand-in plays no live streams: the end of what can be sought, the item's duration. */
  public long getApproximateLiveSeekableRangeEnd() {
    return currentIndex >= 0 ? currentDuration() : 0;
  }

  public void registerCallback(Callback callback) {
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  public void unregisterCallback(Callback callback) {
    callbacks.remove(callback);
  }

  public boolean addProgressListener(ProgressListener listener, long updateIntervalMs) {
    if (listener == null || progressListeners.containsKey(listener)) {
      return false;
    }
    progressListeners.put(listener, new long[] {updateIntervalMs, SystemClock.uptimeMillis()});
    return true;
  }

  public void removeProgressListener(ProgressListener listener) {
    progressListeners.remove(listener);
  }

  /**
   * Runs on any thread, unlike Google Cast, where this and the other RemoteMediaClient requests
   * throw IllegalStateException when called off the main thread.
   */
  public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
    MediaQueueData queueData = request.getQueueData();
    List<MediaQueueItem> newItems = queueData == null ? List.of() : queueData.getItems();
    stopTicking();
    loaded = true;
    items = newItems;
    media = new ArrayList<>();
    itemIds = new int[newItems.size()];
    for (int i = 0; i < newItems.size(); i++) {
      itemIds[i] = ++lastItemId;
      media.add(receiverView(newItems.get(i).getMedia()));
    }
    customData = request.getCustomData();
    playbackRate = request.getPlaybackRate() > 0 ? request.getPlaybackRate() : 1.0;
    activeTrackIds = new long[0];
    if (newItems.isEmpty()) {
      currentIndex = -1;
      positionMs = 0;
      playerState = MediaStatus.PLAYER_STATE_IDLE;
      idleReason = MediaStatus.IDLE_REASON_NONE;
    } else {
      currentIndex = Math.max(0, Math.min(queueData.getStartIndex(), newItems.size() - 1));
      positionMs = Math.max(0, Math.min(request.getCurrentTime(), currentDuration()));
      playerState = Boolean.FALSE.equals(request.getAutoplay())
          ? MediaStatus.PLAYER_STATE_PAUSED
          : MediaStatus.PLAYER_STATE_PLAYING;
      idleReason = MediaStatus.IDLE_REASON_NONE;
    }
    mediaQueue.replace(items, itemIds);
    tellQueueChanged();
    tellStatusChanged();
    return answer();
  }

  public PendingResult<MediaChannelResult> play() {
    advance();
    if (playerState == MediaStatus.PLAYER_STATE_PAUSED
        || playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
      playerState = MediaStatus.PLAYER_STATE_PLAYING;
      tellStatusChanged();
    }
    return answer();
  }

  public PendingResult<MediaChannelResult> pause() {
    advance();
    if (playerState == MediaStatus.PLAYER_STATE_PLAYING
        || playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
      playerState = MediaStatus.PLAYER_STATE_PAUSED;
      tellStatusChanged();
    }
    return answer();
  }

  /** Ends playback on the receiver and empties its queue. */
  public PendingResult<MediaChannelResult> stop() {
    if (loaded && currentIndex >= 0) {
      stopTicking();
      items = List.of();
      media = List.of();
      itemIds = new int[0];
      currentIndex = -1;
      positionMs = 0;
      playerState = MediaStatus.PLAYER_STATE_IDLE;
      idleReason = MediaStatus.IDLE_REASON_CANCELED;
      mediaQueue.replace(items, itemIds);
      tellQueueChanged();
      tellStatusChanged();
    }
    return answer();
  }

  /** Moves within the current item, keeping play or pause; seek-to-infinite goes to its end. */
  public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
    advance();
    if (currentIndex >= 0 && playerState != MediaStatus.PLAYER_STATE_IDLE) {
      long target = options.isSeekToInfinite() ? currentDuration() : options.getPosition();
      positionMs = Math.max(0, Math.min(target, currentDuration()));
      tellStatusChanged();
    }
    return answer();
  }

  public PendingResult<MediaChannelResult> setPlaybackRate(double playbackRate) {
    advance();
    // Takes any positive rate and silently ignores zero or negative ones, unlike Google Cast,
    // which throws IllegalArgumentException for a rate outside 0.5 to 2.0.
    if (playbackRate > 0) {
      this.playbackRate = playbackRate;
      tellStatusChanged();
    }
    return answer();
  }

  public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
    if (currentIndex >= 0) {
      activeTrackIds = trackIds == null ? new long[0] : trackIds.clone();
      tellStatusChanged();
    }
    return answer();
  }

  /**
   * Makes the queue item with this id current, at playPosition milliseconds. Play or pause is
   * kept; a finished queue starts playing again.
   */
  public PendingResult<MediaChannelResult> queueJumpToItem(int itemId, long playPosition,
      JSONObject customData) {
    advance();
    int index = indexOfItem(itemId);
    if (index >= 0) {
      currentIndex = index;
      positionMs = Math.max(0, Math.min(playPosition, currentDuration()));
      if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
        playerState = MediaStatus.PLAYER_STATE_PLAYING;
        idleReason = MediaStatus.IDLE_REASON_NONE;
      }
      tellStatusChanged();
    }
    return answer();
  }

  private void onTick() {
    if (!session.isConnected() || playerState != MediaStatus.PLAYER_STATE_PLAYING) {
      return;
    }
    advance();
    if (positionMs >= currentDuration()) {
      finishCurrentItem();
    }
    long now = SystemClock.uptimeMillis();
    for (Map.Entry<ProgressListener, long[]> entry : new ArrayList<>(progressListeners.entrySet())) {
      long[] intervalAndLastCall = entry.getValue();
      if (now - intervalAndLastCall[1] >= intervalAndLastCall[0]) {
        intervalAndLastCall[1] = now;
        entry.getKey().onProgressUpdated(positionMs, currentIndex >= 0 ? currentDuration() : 0);
      }
    }
    stopTicking();
    if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
      mainHandler.postDelayed(tick, TICK_MS);
    }
  }

  private void finishCurrentItem() {
    if (currentIndex + 1 < items.size()) {
      currentIndex++;
      positionMs = 0;
      if (!items.get(currentIndex).getAutoplay()) {
        playerState = MediaStatus.PLAYER_STATE_PAUSED;
      }
    } else {
      playerState = MediaStatus.PLAYER_STATE_IDLE;
      idleReason = MediaStatus.IDLE_REASON_FINISHED;
    }
    tellStatusChanged();
  }

  /** Brings the position up to the main-looper clock; starts or stops the tick to match. */
  private void advance() {
    long now = SystemClock.uptimeMillis();
    if (playerState == MediaStatus.PLAYER_STATE_PLAYING && currentIndex >= 0) {
      positionMs = Math.min(currentDuration(),
          positionMs + Math.round((now - lastAdvanceAt) * playbackRate));
    }
    lastAdvanceAt = now;
  }

  private void stopTicking() {
    mainHandler.removeCallbacks(tick);
  }

  private void tellStatusChanged() {
    lastAdvanceAt = SystemClock.uptimeMillis();
    stopTicking();
    if (playerState == MediaStatus.PLAYER_STATE_PLAYING && session.isConnected()) {
      mainHandler.postDelayed(tick, TICK_MS);
    }
    if (!session.isConnected()) {
      return;
    }
    for (Callback callback : new ArrayList<>(callbacks)) {
      callback.onStatusUpdated();
    }
  }

  private void tellQueueChanged() {
    if (!session.isConnected()) {
      return;
    }
    for (Callback callback : new ArrayList<>(callbacks)) {
      callback.onQueueStatusUpdated();
    }
  }

  /**
   * Every request reports RESULT_SUCCESS, even one that changed nothing, such as an unknown item
   * id or a seek while idle; Google Cast reports a request the receiver refused with a non-success
   * Status.
   */
  private PendingResult<MediaChannelResult> answer() {
    return new Answer(mainHandler);
  }

  private MediaInfo currentMedia() {
    return currentIndex >= 0 ? media.get(currentIndex) : null;
  }

  private int currentItemId() {
    return currentIndex >= 0 ? itemIds[currentIndex] : 0;
  }

  private long currentDuration() {
    return media.get(currentIndex).getStreamDuration();
  }

  private int indexOfItem(int itemId) {
    for (int i = 0; i < itemIds.length; i++) {
      if (itemIds[i] == itemId) {
        return i;
      }
    }
    return -1;
  }

  /** The sender's MediaInfo as the receiver reports it: buffered, with its duration. */
  private static MediaInfo receiverView(MediaInfo sent) {
    return new MediaInfo.Builder(sent.getContentId())
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setStreamDuration(durationMsOf(sent.getContentId()))
        .setContentType(sent.getContentType())
        .setMetadata(sent.getMetadata())
        .setCustomData(sent.getCustomData())
        .setMediaTracks(sent.getMediaTracks())
        .build();
  }

  /** 60 s, or the `duration` query parameter (seconds) of a URL content id. */
  static long durationMsOf(String contentId) {
    int queryStart = contentId == null ? -1 : contentId.indexOf('?');
    if (queryStart < 0) {
      return DEFAULT_DURATION_MS;
    }
    String query = contentId.substring(queryStart + 1);
    int fragmentStart = query.indexOf('#');
    if (fragmentStart >= 0) {
      query = query.substring(0, fragmentStart);
    }
    for (String parameter : query.split("&")) {
      if (parameter.startsWith("duration=")) {
        try {
          double seconds = Double.parseDouble(parameter.substring("duration=".length()));
          if (seconds > 0 && !Double.isInfinite(seconds)) {
            return Math.round(seconds * 1000);
          }
        } catch (NumberFormatException ignored) {
          // Not a number: the default duration applies.
        }
      }
    }
    return DEFAULT_DURATION_MS;
  }

  public interface MediaChannelResult extends Result {}

  public interface ProgressListener {
    void onProgressUpdated(long progressMs, long durationMs);
  }

  public abstract static class Callback {
    public void onStatusUpdated() {}

    public void onQueueStatusUpdated() {}
  }

  /** The receiver has already answered; the callback runs on the next main-looper turn. */
  private static final class Answer extends PendingResult<MediaChannelResult> {
    private final Handler handler;
    private boolean canceled;
    private boolean delivered;

    Answer(Handler handler) {
      this.handler = handler;
    }

    @Override
    public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
      handler.post(() -> {
        if (delivered) {
          return;
        }
        delivered = true;
        // A canceled answer still reaches the callback, with RESULT_CANCELED. Google Cast never
        // calls onResult once a PendingResult is canceled.
        Status status = canceled ? Status.RESULT_CANCELED : Status.RESULT_SUCCESS;
        MediaChannelResult result = () -> status;
        callback.onResult(result);
      });
    }

    @Override
    public void cancel() {
      if (!delivered) {
        canceled = true;
      }
    }
  }
}
