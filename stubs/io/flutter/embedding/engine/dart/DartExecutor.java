// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): the in-process messenger between the platform side and the Dart side. As the platform's
// BinaryMessenger, send() delivers to the handler DartSide installed for the channel and
// setMessageHandler() installs platform handlers that DartSide's messages reach. Delivery is
// synchronous on the calling thread; a message to a channel with no handler gets a null reply.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private static final BinaryReply IGNORE_REPLY = reply -> { };

    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Platform to Dart. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    /** Installs a platform-side handler for messages from Dart; null removes it. */
    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(platformHandlers, channel, handler);
    }

    /** Dart to platform. */
    void sendFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(platformHandlers.get(channel), message, callback);
    }

    /** Installs a Dart-side handler for messages from the platform; null removes it. */
    void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        put(dartHandlers, channel, handler);
    }

    /** Forgets every handler on both sides (the engine is going away). */
    public void clearHandlers() {
        platformHandlers.clear();
        dartHandlers.clear();
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : IGNORE_REPLY;
        if (handler == null) {
            reply.reply(null);
        } else {
            // If a handler throws here, the exception reaches the sender, whereas Flutter's
            // messenger logs it and sends an empty reply instead.
            handler.onMessage(message, reply);
        }
    }
}
