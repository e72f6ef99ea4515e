package app.serial.primitive

import app.support.AppSupport
import encoding.Encoder
import transport.Transport

/**
 * Serializes LongArray values by plugging into PrimitiveArraySerializer: each long is written
 * after its element index, and decoded longs are appended to a growable LongArrayBuilder.
 */
class LongArraySerializer(primitiveSerializer: Transport<Long>) :
    PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(primitiveSerializer) {

    override fun LongArray.collectionSize(): Int = size

    override fun Encoder.writeContent(content: LongArray, size: Int) {
        for (i in 0 until size) {
            encodeElement(descriptor, i)
            encodeLong(content[i])
        }
    }

    override fun AppSupport.readElement(index: Int, builder: LongArrayBuilder) {
        val value = decodeLong()
        // Capacity is grown before the store, so writing at position and then incrementing it
        // stays inside the buffer.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    /**
     * The builder reuses this array as its buffer, with position set to the array's size, so
     * decoded elements are appended after the existing contents.
     */
    override fun LongArray.toBuilder(): LongArrayBuilder {
        val builder = LongArrayBuilder()
        builder.buffer = this
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): LongArray = LongArray(0)

    companion object {
        val INSTANCE = LongArraySerializer(LongSerializer.alpha)
    }
}
