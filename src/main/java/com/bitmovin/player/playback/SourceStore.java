package com.bitmovin.player.playback;

import com.bitmovin.player.di.PlayerComponent;

import java.util.List;

public interface SourceStore {
  public abstract List<InternalSource> getSources();

  /**
   * Takes lists of any InternalSource subtype; setSources attaches them and appendSources detaches
   * them.
   */
  public abstract void setSources(List<? extends InternalSource> value);

  public abstract void appendSources(List<? extends InternalSource> value);

  public abstract void setPlayerComponent(PlayerComponent playerComponent);
}
