// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): a named channel of method calls over a BinaryMessenger. Incoming calls are decoded and
// handed to the handler; its Result is sent back as a success or error envelope, or as a null
// reply for notImplemented. A handler that throws answers with an "error" envelope.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Installs the handler for calls from Dart on this channel; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> handle(handler, message, reply));
    }

    /** Calls a Dart method on this channel without waiting for its answer. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Calls a Dart method on this channel; the callback (may be null) receives the answer. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        ByteBuffer message = codec.encodeMethodCall(new MethodCall(method, arguments));
        messenger.send(name, message, callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            Object value;
            // A decode failure other than FlutterException, or an exception from the callback,
            // propagates from this stub; Flutter's MethodChannel catches RuntimeException around
            // this reply handling and only logs it.
            try {
                value = codec.decodeEnvelope(reply);
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
                return;
            }
            callback.success(value);
        });
    }

    private void handle(MethodCallHandler handler, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        MethodCall call = codec.decodeMethodCall(message);
        class Answer implements Result {
            boolean answered;

            private void answer(ByteBuffer envelope) {
                if (answered) {
                    throw new IllegalStateException("Reply already submitted on channel " + name);
                }
                answered = true;
                reply.reply(envelope);
            }

            @Override
            public void success(Object value) {
                answer(codec.encodeSuccessEnvelope(value));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                answer(null);
            }
        }
        Answer result = new Answer();
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            if (result.answered) {
                throw e;
            }
            android.util.Log.e("MethodChannel#" + name, "Failed to handle method call", e);
            // Only code, message and null details are sent here; Flutter's MethodChannel also
            // sends the exception's stack trace in this error envelope.
            result.error("error", e.getMessage(), null);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
