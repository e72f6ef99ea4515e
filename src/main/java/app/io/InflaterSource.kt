/*
 * Decompresses bytes from a buffered source into a sink with a java.util.zip Inflater. It feeds
 * the inflater the source's head segment in place and inflates straight into the sink's tail
 * segment. bytesInBuffer tracks how much of the given input the inflater still holds, so the
 * consumed bytes can be skipped from the source after each inflate. read loops until it produces
 * bytes, returns -1 when the stream finishes or needs a dictionary, and throws EOFException if
 * input runs out first.
 */
package app.io

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(
  @JvmField internal val source: BufferedSource,
  @JvmField internal val inflater: Inflater,
) : Source {

  internal var bytesInBuffer = 0
  internal var closed = false

  override fun close() {
    if (closed) return
    inflater.end()
    closed = true
    source.close()
  }

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    while (true) {
      check(!closed) { "closed" }
      val bytesWritten = if (byteCount == 0L) {
        0L
      } else {
        try {
          val tail = sink.writableSegment(1)
          // Inflation is capped both by the request and by the free room in the tail segment,
          // taking its capacity as 8192.
          val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

          // Hand the head segment of the source's buffer to the inflater once it needs more input.
          if (inflater.needsInput() && !source.exhausted()) {
            val head = source.buffer.head!!
            bytesInBuffer = head.limit - head.pos
            inflater.setInput(head.data, head.pos, bytesInBuffer)
          }

          val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)

          // Skip the compressed bytes the inflater has consumed from the source.
          if (bytesInBuffer != 0) {
            // For example, if 100 bytes were given and the inflater still has 30 unread, 70 are
            // skipped and 30 stay counted.
            val toRelease = bytesInBuffer - inflater.remaining
            bytesInBuffer -= toRelease
            source.skip(toRelease.toLong())
          }

          if (bytesInflated > 0) {
            tail.limit += bytesInflated
            sink.size += bytesInflated
            bytesInflated.toLong()
          } else {
            if (tail.pos == tail.limit) {
              // We allocated a tail segment, but didn't end up needing it. Recycle!
              sink.head = tail.pop()
              SegmentPool.recycle(tail)
            }
            0L
          }
        } catch (e: DataFormatException) {
          throw IOException(e)
        }
      }
      if (bytesWritten > 0) {
        return bytesWritten
      }
      if (inflater.finished() || inflater.needsDictionary()) return -1L
      if (source.exhausted()) throw EOFException("source exhausted prematurely")
    }
  }

  override fun timeout(): Timeout = source.source.timeout()
}
