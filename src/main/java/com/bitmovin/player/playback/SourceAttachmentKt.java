package com.bitmovin.player.playback;

public final class SourceAttachmentKt {
  /**
   * Throws IllegalStateException if the source is already attached to a player.
   */
  public static final void assertNotAttached(InternalSource $receiver) {
    SourceAttachmentKt.checkNotAttached($receiver);
  }

  private static final void checkNotAttached(InternalSource $receiver) {
    if ($receiver.isAttachedToPlayer()) {
      throw new IllegalStateException("The source is already attached to a player");
    }
  }
}
