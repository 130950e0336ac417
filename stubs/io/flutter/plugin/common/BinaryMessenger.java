// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): the byte-message transport between the platform side and the Dart side.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Flutter's BinaryMessenger also offers task queues and message buffering; this stub has neither.
 */
public interface BinaryMessenger {
    /** Sends a message to the other side on the given channel, ignoring any reply. */
    void send(String channel, ByteBuffer message);

    /** Sends a message; the callback (may be null) gets the reply, which is null when nobody handles it. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Installs the handler for messages arriving on the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** Answers one message; null means "not handled". */
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
