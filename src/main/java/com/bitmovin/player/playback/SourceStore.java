package com.bitmovin.player.playback;

import com.bitmovin.player.di.PlayerComponent;

import java.util.List;

public interface SourceStore {
  public abstract List<InternalSource> getSources();

  /**
   * Takes lists of any InternalSource subtype; addSources attaches them and removeSources detaches
   * them.
   */
  public abstract void addSources(List<? extends InternalSource> value);

  public abstract void removeSources(List<? extends InternalSource> value);

  public abstract void setPlayerComponent(PlayerComponent playerComponent);
}
