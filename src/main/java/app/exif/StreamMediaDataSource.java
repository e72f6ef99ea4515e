/*
 * Adapts a seekable stream to MediaDataSource, tracking the offset of the next unread byte so that
 * reads at the current offset need no seek.
 */
package app.exif;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource implements AutoCloseable {
    /**
     * Set to -1 after a failed read, which forces a seek on the next call.
     */
    public long position;
    public final PendingStream stream;

    public StreamMediaDataSource(PendingStream pendingStream) {
        this.stream = pendingStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 tells the media framework the size is unknown.
        return -1L;
    }

    @Override
    public final int readAt(long pos, byte[] buffer, int offset, int size) {
        if (size == 0) {
            return 0;
        }
        if (pos < 0L) {
            return -1;
        }
        long current = this.position;
        PendingStream source = this.stream;
        try {
            if (current != pos) {
                // Seeking past the known end of the stream yields no data
                if (current >= 0L && pos >= current + source.input.available()) {
                    return -1;
                }
                source.seek(pos);
                this.position = pos;
            }
            // Requests are clamped to the available count, so a 4096-byte read with 1000 bytes
            // available returns 1000.
            int read = source.read(buffer, offset, size > source.input.available() ? source.input.available() : size);
            if (read >= 0) {
                this.position += (long) read;
                return read;
            }
        } catch (IOException e) {
            // handled below by invalidating the position
        }
        this.position = -1L;
        return -1;
    }
}
