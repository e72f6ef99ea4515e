/*
 * Boolean serializer with one shared instance and a descriptor named kotlin.Boolean. accept
 * unboxes the value and writes it through the encoder, request reads a value back from the
 * decoder, and getConfig returns the shared descriptor.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class BooleanSerializer implements Transport {

    public static final BooleanSerializer alpha = new BooleanSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Boolean", NumberKind.alpha);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any value that is not a Boolean throws ClassCastException here.
        encoder.encodeBoolean(((Boolean) value).booleanValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return decoder.decodeBoolean();
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
