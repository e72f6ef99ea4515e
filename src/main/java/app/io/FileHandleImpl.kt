/*
 * Performs positioned reads and writes, size queries, syncing and closing on one open file,
 * choosing by mode whether arg is used as a RandomAccessFile or a FileChannel. Every operation
 * holds this object's monitor. As a result, a seek or position change and the transfer that
 * follows it cannot interleave with another thread's. These are the overrides that
 * AbstractFileHandle calls for the actual file work.
 */
package app.io

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

// Mode 0 wraps a RandomAccessFile, any other mode a FileChannel.
class FileHandleImpl(
  readOnly: Boolean,
  @JvmField val arg : Closeable,
  @JvmField val mode: Int,
) : AbstractFileHandle(readOnly){

  override fun close2() {
    synchronized(this) {
      when (mode) {

        0 -> (arg as RandomAccessFile).close()
        else -> (arg as FileChannel).close()
      }
    }
  }

  override fun sync2() {
    synchronized (this) {
      when (mode) {
        // Both branches flush file content and metadata to the device, through FileDescriptor.sync
        // or force(true).
        0 -> (arg as RandomAccessFile).fd.sync()
        else -> (arg as FileChannel).force(true)
      }
    }
  }

  override fun read2(
    readFrom: Long,
    array: ByteArray,
    offset: Int,
    length: Int
  ): Int {
    synchronized (this) {
      // The read loops until length bytes arrive or the file ends; a short read returns the count
      // so far, and it returns -1 only when nothing was read.
      var remaining = length
      when (mode) {
        0 -> {
          (arg as RandomAccessFile).seek(readFrom)
          while (remaining > 0) {
            val read = (arg as RandomAccessFile).read(array, offset + (length - remaining), remaining)
            if (read == -1) return if (length - remaining == 0) -1 else length - remaining
            remaining -= read
          }
        }
        else -> {
          (arg as FileChannel).position(readFrom)
          // The buffer wraps the array slice, so each channel read continues where the previous
          // one stopped.
          val buffer = ByteBuffer.wrap(array, offset, length)
          while (remaining > 0) {
            val read = (arg as FileChannel).read(buffer)
            if (read == -1) return if (length - remaining == 0) -1 else length - remaining
            remaining -= read
          }
        }
      }
      return length - remaining
    }
  }

  @Throws(IOException::class)
  override fun size2(): Long {
    synchronized (this) {
      return when (mode) {
        0 -> (arg as RandomAccessFile).length()
        else -> (arg as FileChannel).size()
      }
    }
  }

  override fun write2(
    writeAt: Long,
    array: ByteArray,
    offset: Int,
    length: Int
  ) {
    synchronized (this) {
      when (mode) {
        0 -> {
          (arg as RandomAccessFile).seek(writeAt)
          (arg as RandomAccessFile).write(array, offset, length)
        }
        else -> {
          (arg as FileChannel).position(writeAt)
          val buffer = ByteBuffer.wrap(array, offset, length)
          (arg as FileChannel).write(buffer)
        }
      }
    }
  }
}
