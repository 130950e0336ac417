// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): turns single values into message bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
