/*
 * Writes raw bytes and 16- and 32-bit integers to a wrapped stream in a chosen byte order,
 * rejecting values above the unsigned maximum for their width.
 */
package app.exif;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class OrderedDataOutputStream extends FilterOutputStream {
    /**
     * Kept so writes go straight to the wrapped stream; the array overrides use it to avoid
     * FilterOutputStream's byte-at-a-time array write.
     */
    public final OutputStream out;
    public ByteOrder order;

    public OrderedDataOutputStream(OutputStream os, ByteOrder order) {
        super(os);
        this.out = os;
        this.order = order;
    }

    public final void writeByte(int i) throws IOException {
        this.out.write(i);
    }

    public final void writeInt(int i) throws IOException {
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            // Example: 0x01020304 is written 04 03 02 01 little-endian and 01 02 03 04 big-endian.
            this.out.write((i >>> 0) & 0xFF);
            this.out.write((i >>> 8) & 0xFF);
            this.out.write((i >>> 16) & 0xFF);
            this.out.write((i >>> 24) & 0xFF);
        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            this.out.write((i >>> 24) & 0xFF);
            this.out.write((i >>> 16) & 0xFF);
            this.out.write((i >>> 8) & 0xFF);
            this.out.write((i) & 0xFF);
        }
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        this.out.write(bytes);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.out.write(bytes, offset, length);
    }

    public final void writeShort(short s) throws IOException {
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            // The short is sign-extended before shifting, so the 0xFF mask is what keeps each
            // write to one byte: -2 is written FE FF little-endian.
            this.out.write((s >>> 0) & 0xFF);
            this.out.write((s >>> 8) & 0xFF);
        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            this.out.write((s >>> 8) & 0xFF);
            this.out.write((s >>> 0) & 0xFF);
        }
    }

    public final void writeUnsignedInt(long i) throws IOException {
        if (i > 4294967295L) {
            throw new IllegalArgumentException("val is larger than the maximum value of a 32-bit unsigned integer");
        }
        // The cast keeps the low 32 bits, so 4294967295 becomes -1 and is written as FF FF FF FF.
        writeInt((int) i);
    }

    public final void writeUnsignedShort(int val) throws IOException {
        if (val > 65535) {
            throw new IllegalArgumentException("val is larger than the maximum value of a 16-bit unsigned integer");
        }
        writeShort((short) val);
    }
}
