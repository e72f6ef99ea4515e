/*
 * Double serializer with one shared instance and a descriptor named kotlin.Double; request boxes
 * the decoded double.
 */
package app.serial.primitive;

import app.encoding.Encoder;
import app.kind.Descriptor;
import app.kind.NumberKind;
import app.support.AppSupport;
import transport.Transport;

public final class DoubleSerializer implements Transport {

    public static final DoubleSerializer alpha = new DoubleSerializer();

    public static final PrimitiveSerialDescriptor beta = new PrimitiveSerialDescriptor("kotlin.Double", NumberKind.gamma);

    @Override
    public final void accept(Encoder encoder, Object value) {
        // Any Number is accepted and widened through doubleValue, so an Integer 3 is written as
        // 3.0.
        encoder.encodeDouble(((Number) value).doubleValue());
    }

    @Override
    public final Object request(AppSupport decoder) {
        return Double.valueOf(decoder.decodeDouble());
    }

    @Override
    public final Descriptor getConfig() {
        return beta;
    }
}
