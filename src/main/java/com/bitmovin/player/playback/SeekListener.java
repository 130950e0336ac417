package com.bitmovin.player.playback;

public interface SeekListener {
  /**
   * Receives the target time and whether the seek moves forward.
   */
  public abstract void seek(double time, boolean forward);
}
