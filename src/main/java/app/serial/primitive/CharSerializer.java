/*
 * Char serializer with one shared instance and a descriptor named kotlin.Char. accept unboxes a
 * Character and writes it through the encoder, and request boxes the decoded char.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class CharSerializer implements Transport {

    public static final CharSerializer alpha = new CharSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Char", NumberKind.beta);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any non-Character value throws ClassCastException here.
        encoder.encodeChar(((Character) value).charValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return Character.valueOf(decoder.decodeChar());
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
