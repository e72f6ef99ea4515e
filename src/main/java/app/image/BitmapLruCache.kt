/*
 * Memory cache of bitmaps whose capacity is counted in bytes, since each entry weighs its
 * byteCount.
 */
package app.image

import android.graphics.Bitmap
import android.util.LruCache

/**
 * 位图内存缓存，以缓存文件名为键。
 */
class BitmapLruCache(size: Int) : LruCache<String, Bitmap>(size) {
    /**
     * 计算每个条目的大小(字节)
     */
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        return bitmap.byteCount
    }
}
