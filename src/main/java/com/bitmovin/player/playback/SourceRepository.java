package com.bitmovin.player.playback;

import java.util.List;

public interface SourceRepository {
  public abstract InternalSource getActiveSource();

  /**
   * Lookups by sourceId; the result for an unknown id is left to implementations.
   */
  public abstract InternalSource getSource(String sourceId);

  public abstract InternalSource getPlayingSource();

  public abstract InternalSource findSource(String sourceId);

  public abstract List<InternalSource> getSources();
}
