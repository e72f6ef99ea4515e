/*
 * Caches bitmaps by filename and counts each entry's size as its byte count.
 */
package app.bitmapcache

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
  override fun sizeOf(key: String, bitmap: Bitmap): Int {
    return bitmap.byteCount
  }
}
