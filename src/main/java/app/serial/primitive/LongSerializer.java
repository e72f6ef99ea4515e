/*
 * Long serializer with one shared instance and a descriptor named kotlin.Long; request boxes the
 * decoded long.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class LongSerializer implements Transport {

    public static final LongSerializer alpha = new LongSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Long", NumberKind.zeta);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any Number is accepted through longValue, which truncates fractions, so a Double 2.9 is
        // written as 2.
        encoder.encodeLong(((Number) value).longValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return Long.valueOf(decoder.decodeLong());
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
