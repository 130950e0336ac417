// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): plays what the app's Dart program would do, synchronously and in-process, so a start
// command and tests can drive the platform code. It calls methods on channels, listens to event
// channels and creates and disposes platform views, speaking the same encoded messages as Dart
// would. Values decoded with the JSON codec are turned into HashMap/ArrayList/null, as Dart would
// see them as maps, lists and null.
package io.flutter.embedding.engine.dart;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformView;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DartSide {
    private final FlutterEngine engine;
    private final DartExecutor executor;
    private final Map<String, MethodCodec> listening = new HashMap<>();

    public DartSide(FlutterEngine engine) {
        this.engine = engine;
        this.executor = engine.getDartExecutor();
    }

    /** Calls a platform method with the standard method codec. */
    public Answer invokeMethod(String channel, String method, Object arguments) {
        return invokeMethod(channel, method, arguments, StandardMethodCodec.INSTANCE);
    }

    /**
     * Calls a platform method. The answer is filled when the platform replies; it stays pending
     * if the handler has not answered by the time this returns.
     */
    public Answer invokeMethod(String channel, String method, Object arguments, MethodCodec codec) {
        Answer answer = new Answer();
        ByteBuffer message = codec.encodeMethodCall(new MethodCall(method, arguments));
        // The reply can come back before this returns, so the answer may already be filled; a Dart
        // Future always completes later.
        executor.sendFromDart(channel, message, reply -> answer.fill(reply, codec));
        return answer;
    }

    /**
     * Subscribes to an event channel: installs the receiver for events, then sends "listen".
     * Returns the answer to the listen call.
     */
    public Answer listen(String channel, MethodCodec codec, EventCallback callback) {
        listening.put(channel, codec);
        executor.setDartMessageHandler(channel, (message, reply) -> {
            if (message == null) {
                callback.onDone();
            } else {
                Object event;
                try {
                    event = plain(codec.decodeEnvelope(message));
                } catch (FlutterException e) {
                    callback.onError(e.code, e.getMessage(), plain(e.details));
                    reply.reply(null);
                    return;
                }
                callback.onEvent(event);
            }
            reply.reply(null);
        });
        return invokeMethod(channel, "listen", null, codec);
    }

    /** Stops receiving events on the channel, then sends "cancel". Returns the answer to it. */
    public Answer cancel(String channel) {
        MethodCodec codec = listening.remove(channel);
        if (codec == null) {
            throw new IllegalStateException("Not listening on " + channel);
        }
        executor.setDartMessageHandler(channel, null);
        return invokeMethod(channel, "cancel", null, codec);
    }

    /**
     * Creates a platform view of a registered type with the engine's context; the params cross
     * through the factory's create-args codec. Unknown view types throw IllegalStateException.
     */
    public PlatformView createPlatformView(String viewType, int viewId, Object creationParams) {
        return engine.getPlatformViewsController().createView(viewType, viewId, creationParams);
    }

    /** The live platform view with this id, or null. */
    public PlatformView getPlatformView(int viewId) {
        return engine.getPlatformViewsController().getView(viewId);
    }

    /** Disposes a created platform view; unknown ids throw IllegalStateException. */
    public void disposePlatformView(int viewId) {
        engine.getPlatformViewsController().disposeView(viewId);
    }

    /** Receives what the platform sends on a listened-to event channel. */
    public interface EventCallback {
        void onEvent(Object event);

        default void onError(String code, String message, Object details) {
        }

        default void onDone() {
        }
    }

    /** The outcome of a method call from Dart. */
    public static final class Answer {
        public enum Kind {
            /** The platform has not replied yet. */
            PENDING,
            SUCCESS,
            ERROR,
            /** A null reply: the handler called notImplemented, or no handler is set (a missing plugin). */
            NOT_IMPLEMENTED
        }

        private Kind kind = Kind.PENDING;
        private Object value;
        private String errorCode;
        private String errorMessage;
        private Object errorDetails;

        void fill(ByteBuffer reply, MethodCodec codec) {
            if (kind != Kind.PENDING) {
                throw new IllegalStateException("Reply already received");
            }
            if (reply == null) {
                // Dart's invokeMethod throws MissingPluginException on a null reply; here that
                // reply is only recorded as NOT_IMPLEMENTED.
                kind = Kind.NOT_IMPLEMENTED;
                return;
            }
            try {
                value = plain(codec.decodeEnvelope(reply));
                kind = Kind.SUCCESS;
            } catch (FlutterException e) {
                errorCode = e.code;
                errorMessage = e.getMessage();
                errorDetails = plain(e.details);
                kind = Kind.ERROR;
            }
        }

        public Kind kind() {
            return kind;
        }

        public boolean isPending() {
            return kind == Kind.PENDING;
        }

        public boolean isSuccess() {
            return kind == Kind.SUCCESS;
        }

        public boolean isError() {
            return kind == Kind.ERROR;
        }

        public boolean isNotImplemented() {
            return kind == Kind.NOT_IMPLEMENTED;
        }

        /** The success value; throws IllegalStateException for any other outcome. */
        public Object value() {
            if (kind != Kind.SUCCESS) {
                throw new IllegalStateException("Not a success: " + this);
            }
            return value;
        }

        public String errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }

        public Object errorDetails() {
            return errorDetails;
        }

        @Override
        public String toString() {
            switch (kind) {
                case SUCCESS:
                    return "success(" + value + ")";
                case ERROR:
                    return "error(" + errorCode + ", " + errorMessage + ", " + errorDetails + ")";
                case NOT_IMPLEMENTED:
                    return "notImplemented";
                default:
                    return "pending";
            }
        }
    }

    /** Turns JSON structures into the plain Java maps, lists and nulls Dart code would see. */
    static Object plain(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject json) {
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, plain(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray json) {
            ArrayList<Object> list = new ArrayList<>(json.length());
            for (int i = 0; i < json.length(); i++) {
                list.add(plain(json.opt(i)));
            }
            return list;
        }
        return value;
    }
}
