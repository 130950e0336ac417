/*
 * Guards against reuse: assertNotAttached throws IllegalStateException when the source reports it
 * is already attached to a player.
 */
package com.bitmovin.player.playback;

public final class SourceAttachmentKt {
  public static final void assertNotAttached(InternalSource source) {
    SourceAttachmentKt.checkNotAttached(source);
  }

  private static final void checkNotAttached(InternalSource source) {
    if (source.isAttachedToPlayer()) {
      throw new IllegalStateException("The source is already attached to a player");
    }
  }
}
