/*
 * Lookup contract for sources: the current one, one by id, or all; each single lookup has an
 * OrNull variant.
 */
package com.bitmovin.player.playback;

import java.util.List;

public interface SourceRepository {
  public abstract InternalSource getCurrentSource();

  public abstract InternalSource getSourceById(String sourceId);

  public abstract InternalSource getCurrentSourceOrNull();

  public abstract InternalSource getSourceByIdOrNull(String sourceId);

  public abstract List<InternalSource> getSources();
}
