/*
 * Reads binary fields from a wrapped stream in a switchable byte order while counting how many
 * bytes have been consumed. Multi-byte integers are assembled by hand from single-byte reads, so
 * the order field decides their layout, and float and double are built on those integer reads.
 * Every read and skip method updates the position counter so callers can tell where they are in
 * the data. Mark, reset and skipBytes are not supported and throw, so reading only moves forward.
 */
package app.exif;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

import app.util.StringUtils;

public class OrderedDataInputStream extends InputStream implements DataInput {
    /**
     * Scratch space for skipFully, allocated on first need and then reused.
     */
    public byte[] buffer;
    public final DataInputStream input;
    /**
     * Total byte count when known: the array size, or copied from a wrapped instance of this
     * class, otherwise -1.
     */
    public int length;
    public ByteOrder order;
    /**
     * Bytes consumed through this wrapper; reading the public input field directly leaves this
     * count behind.
     */
    public int position;

    public OrderedDataInputStream(InputStream is) {
        this(is, ByteOrder.BIG_ENDIAN);
    }


    @Override
    public final int read() throws IOException {
        position++;
        return input.read();
    }

    public OrderedDataInputStream(InputStream is, ByteOrder order) {
        this.input = new DataInputStream(is);
        this.input.mark(0);
        this.position = 0;
        this.order = order;
        this.length = is instanceof OrderedDataInputStream ? ((OrderedDataInputStream) is).length : -1;
    }

    public OrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
        this.length = bytes.length;
    }

    /**
     * Skips exactly byteCount bytes or throws EOFException. Example: skipping 10000 bytes from a
     * stream whose skip returns 0 reads and discards 8192 bytes, then 1808.
     */
    public final void skipFully(int byteCount) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < byteCount) {
            int skipped = (int) this.input.skip(byteCount - totalSkipped);
            // skip may return 0 without being at the end, so this falls back to reading and
            // discarding, and that read is what detects EOF.
            if (skipped <= 0) {
                if (this.buffer == null) {
                    this.buffer = new byte[8192];
                }
                int bytesToSkip = Math.min(8192, byteCount - totalSkipped);
                skipped = this.input.read(this.buffer, 0, bytesToSkip);
                if (skipped == -1) {
                    throw new EOFException(StringUtils.concat(byteCount, "Reached EOF while skipping ", " bytes."));
                }
            }
            totalSkipped += skipped;
        }
        // Position moves only once the whole skip has succeeded.
        this.position += totalSkipped;
    }

    @Override
    public final int available() throws IOException {
        return this.input.available();
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = this.input.read(buffer, offset, length);
        this.position += bytesRead;
        return bytesRead;
    }

    @Override
    public final boolean readBoolean() throws IOException {
        this.position++;
        return this.input.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        this.position++;
        int val = this.input.read();
        if (val < 0) {
            throw new EOFException();
        }
        return (byte) val;
    }

    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        // Delegates to DataInputStream, so chars are read big-endian whatever order says.
        return this.input.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Built on readLong, so the double's bits follow the configured byte order, unlike
        // DataInputStream's readDouble, which is always big-endian.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        // Likewise built on readInt so the byte order applies.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        this.position += buffer.length;
        this.input.readFully(buffer);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        this.position += length;
        this.input.readFully(buffer, offset, length);
    }

    @Override
    public final int readInt() throws IOException {
        this.position += 4;
        InputStream in = this.input;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // ORing the four values is negative when any read returned -1, so one test catches EOF.
        // Example: bytes 01 02 03 04 give 0x04030201 little-endian and 0x01020304 big-endian.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
        }
        if (this.order == ByteOrder.BIG_ENDIAN) {
            return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
        }
        throw new IOException("Invalid byte order: " + this.order);
    }

    @Override
    public final String readLine() {
        // Line reading is not implemented: callers get null after a debug log.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        InputStream in = this.input;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        int ch5 = in.read();
        int ch6 = in.read();
        int ch7 = in.read();
        int ch8 = in.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }

        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift uses only the low
            // five bits of its count, so << 56 on an int would act as << 24.
            return (((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32) + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ((long) ch1));

        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            return (((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32) + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8);
        } else {
            throw new IOException("Invalid byte order: " + this.order);
        }
    }

    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        InputStream in = this.input;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            // The short cast keeps the sign: big-endian FF FE gives -2, while readUnsignedShort
            // returns 65534 for the same bytes.
            return (short) ((ch2 << 8) + (ch1));
        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + (ch2));
        } else {
            throw new IOException("Invalid byte order: " + this.order);
        }
    }

    @Override
    public final String readUTF() throws IOException {
        this.position += 2;
        return this.input.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.input.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream in = this.input;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.order == ByteOrder.LITTLE_ENDIAN) {
            return (ch2 << 8) + ch1;
        } else if (this.order == ByteOrder.BIG_ENDIAN) {
            return (ch1 << 8) + ch2;
        } else {
            throw new IOException("Invalid byte order: " + this.order);
        }
    }

    @Override
    public final void reset() {
        // Callers that need to jump ahead must use skipFully instead.
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}
