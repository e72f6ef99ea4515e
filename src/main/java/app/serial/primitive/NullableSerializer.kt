package app.serial.primitive

import app.kind.Descriptor
import app.support.AppSupport
import encoding.Encoder
import transport.Transport

/**
 * Wraps a serializer for non-null T so that it also handles null. Non-null values go to the
 * wrapped serializer. Null is written as a null string under the encoder's current key. Decoding
 * checks the not-null mark before handing off to the wrapped serializer.
 */
class NullableSerializer<T : Any>(private val serializer: Transport<T>) : Transport<T?> {
    override val config: Descriptor = NullableDescriptor(serializer.config)

    override fun accept(encoder: Encoder, value: T?) {
        if (value != null) encoder.encodeSerializableValue(serializer, value)
        // A null value is stored as a null string under the current key
        else encoder.bundle.putString(encoder.key, null)
    }

    override fun request(decoder: AppSupport): T? =
        if (decoder.decodeNotNullMark()) decoder.decodeSerializable(serializer) else null

    /**
     * Two wrappers are equal when their wrapped serializers are equal, and hashCode follows the
     * wrapped serializer to match.
     */
    override fun equals(other: Any?): Boolean = other is NullableSerializer<*> && this.serializer == other.serializer
    override fun hashCode(): Int = serializer.hashCode()
}
