// Stand-in for the Flutter embedding (the Flutter engine is the host program and is not served
// here): method calls and reply envelopes in the StandardMessageCodec value encoding. A call is
// the method name then the arguments; a success envelope is byte 0 then the result; an error
// envelope is byte 1 then code, message and details.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
    /**
     * Flutter's StandardMethodCodec takes a StandardMessageCodec in its constructor, so a subclass
     * can add value types; this stub always uses the fixed static encoding.
     */
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private static final byte SUCCESS = 0;
    private static final byte ERROR = 1;

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        return StandardMessageCodec.write(out -> {
            StandardMessageCodec.writeValue(out, methodCall.method);
            StandardMessageCodec.writeValue(out, methodCall.arguments);
        });
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        methodCall.order(ByteOrder.BIG_ENDIAN);
        Object method = StandardMessageCodec.readValue(methodCall);
        Object arguments = StandardMessageCodec.readValue(methodCall);
        StandardMessageCodec.requireEnd(methodCall);
        if (!(method instanceof String)) {
            throw new IllegalArgumentException("Method call corrupted: method name is not a string");
        }
        return new MethodCall((String) method, arguments);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return StandardMessageCodec.write(out -> {
            out.writeByte(SUCCESS);
            StandardMessageCodec.writeValue(out, result);
        });
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return StandardMessageCodec.write(out -> {
            out.writeByte(ERROR);
            StandardMessageCodec.writeValue(out, errorCode);
            StandardMessageCodec.writeValue(out, errorMessage);
            StandardMessageCodec.writeValue(out, errorDetails);
        });
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        // Big-endian here, whereas Flutter reads envelopes in native byte order.
        envelope.order(ByteOrder.BIG_ENDIAN);
        if (!envelope.hasRemaining()) {
            throw new IllegalArgumentException("Envelope corrupted: empty");
        }
        byte kind = envelope.get();
        if (kind == SUCCESS) {
            Object result = StandardMessageCodec.readValue(envelope);
            StandardMessageCodec.requireEnd(envelope);
            return result;
        }
        if (kind == ERROR) {
            Object code = StandardMessageCodec.readValue(envelope);
            Object message = StandardMessageCodec.readValue(envelope);
            Object details = StandardMessageCodec.readValue(envelope);
            StandardMessageCodec.requireEnd(envelope);
            if (code instanceof String && (message == null || message instanceof String)) {
                throw new FlutterException((String) code, (String) message, details);
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
