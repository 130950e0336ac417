// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): a named stream of events from the platform to Dart. Dart starts the stream with a
// "listen" method call and stops it with "cancel"; each event goes to Dart as a success envelope
// (errors as error envelopes, the end of the stream as a null message) on the channel name.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Installs the handler for this stream, replacing any earlier one; null removes it. */
    public void setStreamHandler(StreamHandler handler) {
        // Flutter also has an overload taking a TaskQueue; this stub has none.
        messenger.setMessageHandler(name, handler == null ? null : new Requests(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    /** Answers Dart's listen/cancel calls and keeps the sink of the current listener. */
    private final class Requests implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        /**
         * A plain field here, where Flutter's EventChannel keeps the active sink, and each sink's
         * ended flag, in atomics; events sent from several threads are not synchronized here.
         */
        private Sink activeSink;

        Requests(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                listen(call.arguments, reply);
            } else if (call.method.equals("cancel")) {
                cancel(call.arguments, reply);
            } else {
                reply.reply(null);
            }
        }

        private void listen(Object arguments, BinaryMessenger.BinaryReply reply) {
            if (activeSink != null) {
                // A second listen replaces the first listener.
                activeSink = null;
                try {
                    handler.onCancel(null);
                } catch (RuntimeException ignored) {
                    // The old stream is gone either way.
                }
            }
            Sink sink = new Sink();
            activeSink = sink;
            try {
                handler.onListen(arguments, sink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                activeSink = null;
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }

        private void cancel(Object arguments, BinaryMessenger.BinaryReply reply) {
            if (activeSink == null) {
                reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                return;
            }
            activeSink = null;
            try {
                handler.onCancel(arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }

        /** Sends to Dart while it is the current listener's sink and the stream has not ended. */
        private final class Sink implements EventSink {
            private boolean ended;

            private boolean open() {
                return !ended && activeSink == this;
            }

            @Override
            public void success(Object event) {
                if (open()) {
                    messenger.send(name, codec.encodeSuccessEnvelope(event));
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (open()) {
                    messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                }
            }

            @Override
            public void endOfStream() {
                if (open()) {
                    ended = true;
                    messenger.send(name, null);
                }
            }
        }
    }
}
