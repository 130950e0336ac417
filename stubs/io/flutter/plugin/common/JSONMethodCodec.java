// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): method calls and reply envelopes as UTF-8 JSON text using org.json. A call is
// {"method": name, "args": arguments}; a success envelope is [result]; an error envelope is
// [code, message, details]. Maps and lists are written as JSON objects and arrays; decoded
// structures are JSONObject/JSONArray, and JSON null decodes as Java null at the top level.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        try {
            JSONObject call = new JSONObject();
            call.put("method", methodCall.method);
            call.put("args", JSONObject.wrap(methodCall.arguments));
            return text(call.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot encode method call", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        Object json = parse(methodCall);
        if (json instanceof JSONObject call && call.opt("method") instanceof String method) {
            return new MethodCall(method, unwrapNull(call.opt("args")));
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return text(new JSONArray().put(JSONObject.wrap(result)).toString());
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return text(new JSONArray()
                .put(JSONObject.wrap(errorCode))
                .put(JSONObject.wrap(errorMessage))
                .put(JSONObject.wrap(errorDetails))
                .toString());
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = parse(envelope);
        if (json instanceof JSONArray array) {
            if (array.length() == 1) {
                return unwrapNull(array.opt(0));
            }
            Object message = unwrapNull(array.opt(1));
            if (array.length() == 3 && array.opt(0) instanceof String code
                    && (message == null || message instanceof String)) {
                throw new FlutterException(code, (String) message, unwrapNull(array.opt(2)));
            }
        }
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }

    private static ByteBuffer text(String json) {
        return ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
    }

    private static Object parse(ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // Text after the first JSON value is ignored here, whereas Flutter's JSONMessageCodec
            // rejects trailing content as invalid JSON.
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
