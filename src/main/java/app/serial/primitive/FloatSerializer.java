/*
 * Float serializer with one shared instance and a descriptor named kotlin.Float; request boxes the
 * decoded float.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class FloatSerializer implements Transport {

    public static final FloatSerializer alpha = new FloatSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Float", NumberKind.delta);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any Number is accepted and narrowed through floatValue, so a Double such as 0.1 loses
        // precision when written.
        encoder.encodeFloat(((Number) value).floatValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return Float.valueOf(decoder.decodeFloat());
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
