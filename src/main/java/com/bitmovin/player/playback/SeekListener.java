package com.bitmovin.player.playback;

public interface SeekListener {
  /**
   * Receives the target time and whether the seek is reported as public.
   */
  public abstract void seek(double time, boolean isPublic);
}
