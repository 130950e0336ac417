/*
 * Contract for objects whose held resources are released by dispose.
 */
package com.bitmovin.player.playback;

public interface ResourceHandle {
  public abstract void dispose();
}
