// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): the error carried by an error reply envelope.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
