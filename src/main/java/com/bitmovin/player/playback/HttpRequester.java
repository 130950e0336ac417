package com.bitmovin.player.playback;

import java.net.URL;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public interface HttpRequester {
  public abstract Object post(URL url, MimeType mimeType,
      Map<String, String> headers, String payload, Long timeout,
      Continuation<? super SourceError> $completion);

  final class DefaultImpls {
    /**
     * Fills in defaults for omitted arguments: mask bit 4 selects headers and bit 16 selects
     * timeout.
     */
    public static Object post(HttpRequester $receiver, URL url,
        MimeType mimeType, Map<String, String> headers,
        String payload, Long timeout, Continuation<? super SourceError> $completion,
        int mask$0, Object functionMask$) {
      // A non-null functionMask$ marks a super call, which cannot take defaults here.
      if (functionMask$ != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
      }
      if ((mask$0 & 4) != 0) {
        headers = MapsKt.emptyMap();
      }
      if ((mask$0 & 16) != 0) {
        // For example, mask 20 sends an empty header map and a timeout of 30000.
        timeout = Long.valueOf(30000L);
      }
      return $receiver.post(url,mimeType, headers, payload, timeout,$completion);
    }
  }
}
