/*
 * Int serializer with one shared instance and a descriptor named kotlin.Int; request boxes the
 * decoded int.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class IntSerializer implements Transport {

    public static final IntSerializer alpha = new IntSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Int", NumberKind.epsilon);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any Number is accepted and cut to 32 bits through intValue, so a Long 4294967297 is
        // written as 1.
        encoder.encodeInt(((Number) value).intValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return Integer.valueOf(decoder.decodeInt());
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
