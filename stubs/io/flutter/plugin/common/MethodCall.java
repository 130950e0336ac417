// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): a method name plus its arguments, as decoded from a channel message.
package io.flutter.plugin.common;

import java.util.Map;
import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        if (method == null) {
            throw new IllegalArgumentException("method must not be null");
        }
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.Nullable
    public <T> T arguments() {
        return (T) arguments;
    }

    /** Reads one named argument when the arguments are a map or a JSON object; null if absent. */
    @SuppressWarnings("unchecked")
    @androidx.annotation.Nullable
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            Object value = ((JSONObject) arguments).opt(key);
            // A JSON null becomes null here, whereas Flutter's MethodCall returns the opt value as
            // is, which is JSONObject.NULL.
            return value == JSONObject.NULL ? null : (T) value;
        }
        throw new ClassCastException("arguments are not a map: " + arguments.getClass().getName());
    }
}
