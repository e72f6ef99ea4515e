/*
 * Stores four fields (version, count, modification time and size) in a fixed 24-byte file, written
 * as int, int, long, long. readFrom and writeTo must keep the same field order, and
 * equals/hashCode compare all four fields, so a freshly read copy can be checked against expected
 * values.
 */
package app.assets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheMetadata {
  //缓存数据量
  public final int count;
  //文件最后更改时间
  public final long modifiedTime;
  //文件版本号
  public final int version;
  //文件大小
  public final long size;

  public CacheMetadata(long modifiedTime, int version, int count, long size) {
    this.version = version;
    this.count = count;
    this.modifiedTime = modifiedTime;
    this.size = size;
  }

  /**
   * 从 File 读取创建实例。
   *
   * @throws IOException 传输或读写发生异常时抛出。
   */
  public static CacheMetadata readFrom(File path) throws IOException {
    // A file shorter than 24 bytes makes readInt or readLong throw EOFException, an IOException,
    // and the stream is still closed by try-with-resources.
    try (DataInputStream stream = new DataInputStream(new FileInputStream(path))) {
      // 文件版本
      final int version = stream.readInt();
      // 数据量
      final int count = stream.readInt();
      // 最后更新时间
      final long timeMod = stream.readLong();
      // 文件大小
      final long fileSize = stream.readLong();
      // The constructor takes modifiedTime first, unlike the order in the file, so the arguments
      // are reordered here on purpose.
      return new CacheMetadata(timeMod, version, count, fileSize);
    }
  }

  /**
   * 将状态写入目标。
   *
   * @throws IOException 传输或读写发生异常时抛出。
   */
  public final void writeTo(File path) throws IOException {
    // The old file is deleted first so the new 24 bytes replace it entirely; the result of delete
    // is ignored, and a missing file is fine.
    path.delete();
    try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(path))) {
      stream.writeInt(version);
      stream.writeInt(count);
      stream.writeLong(modifiedTime);
      stream.writeLong(size);
    }
  }

  /**
   * 判断两者是否相等。
   */
  @Override
   public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || !(o instanceof CacheMetadata other)) return false;
    // Two instances are equal only if all four fields match, so a change in any one, for example
    // size 1024 versus 1025, counts as a different cache.
    return count == other.count && modifiedTime == other.modifiedTime && version == other.version && size == other.size;
  }

  @Override
   public final int hashCode() {
    return Objects.hash(count, modifiedTime, version, size);
  }
}
