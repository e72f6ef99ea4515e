/*
 * Immutable holder of a chunk's bytes, its size before encoding, and whether those bytes are
 * compressed.
 */
package app.assets;

public final class EncodedChunk {
  public final int originalSize;
  public final byte[] data;
  public final boolean compressed;

  public EncodedChunk(byte[] data, int originalSize, boolean compressed) {
    this.originalSize = originalSize;
    this.data = data;
    this.compressed = compressed;
  }
}
