/*
 * Resolves playlist sources by combining the ordered ids and active id held in the player store
 * with the source objects held in the registry. The strict lookups throw when an id has no
 * registered source, while the OrNull variants return null.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject

internal class SourceProvider @Inject constructor(
  private val store: PlayerStore,
  private val sourceRegistry: SourceStore,
) : SourceRepository {
  /**
   * Throws IllegalStateException when there is no active id or it has no registered source.
   */
  override fun getCurrentSource() = getCurrentSourceOrNull() ?: error("There is no active source")

  override fun getCurrentSourceOrNull() =
    store.state.activeSourceId.value?.let { getSourceByIdOrNull(it) }

  /**
   * Order follows the store's id list; any id missing from the registry makes first throw
   * NoSuchElementException.
   */
  override fun getSources(): List<InternalSource> {
    val sourceIds = store.state.sourceIds.value

    return sourceIds.map { getSourceById(it) }
  }

  override fun getSourceById(id: String): InternalSource {
    return sourceRegistry.getSources().first { it.id == id }
  }

  override fun getSourceByIdOrNull(id: String): InternalSource? {
    val playlist = sourceRegistry.getSources()
    return playlist.firstOrNull { it.id == id }
  }
}
