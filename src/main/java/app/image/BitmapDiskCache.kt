/*
 * Writes bitmaps to files in the app's temp directory and reads them back, keeping decoded bitmaps
 * in one shared in-memory LRU keyed by the file name. saveBitmap derives the name from the
 * bitmap's size, config and hash, then writes the file and caches the bitmap. loadBitmap checks
 * memory first and falls back to decoding the file.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.async.MediaUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 保存位图到缓存
 */
class BitmapDiskCache {
    /**
     * The limit is one eighth of the max heap in bytes, because BitmapLruCache sizes entries by
     * byteCount; both methods cast this field, so it must hold a BitmapLruCache.
     */
    var lruCache: Any? = BitmapLruCache((Runtime.getRuntime().maxMemory() / 8).toInt())

    companion object {
        @Volatile
        @JvmField
        var instance: BitmapDiskCache? = null

        fun getInstance(): BitmapDiskCache {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock keeps two threads from each creating an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: BitmapDiskCache().also { instance = it }
            }
        }
    }

    /** 将一个 Bitmap 保存到 app 的缓存中,并返回缓存文件名,如果为 null 则表示保存失败 */
    fun saveBitmap(context: Context, bmp: Bitmap, hasAlpha: Boolean): String? {
        val bitmapProperty = "${bmp.width}_${bmp.height}_${bmp.config}_${bmp.hashCode()}"
        // 以位图属性的 MD5 作为缓存名，不支持 MD5 时退回 hashCode
        val cacheName = try {
            val digest = MessageDigest.getInstance("MD5").digest(bitmapProperty.toByteArray())
            val builder = StringBuilder()
            for (value in digest) {
                // Each digest byte becomes two lowercase hex digits, so 10 becomes 0a, giving a
                // 32-character name.
                builder.append(String.format("%02x", value))
            }
            builder.toString()
        } catch (ex: NoSuchAlgorithmException) {
            bitmapProperty.hashCode().toString()
        }
        val cache = lruCache as BitmapLruCache
        var cacheFileName: String? = cacheName
        // A name already held in memory skips the file write and is returned as is.
        if (null == cache.get(cacheName)) {
            try {
                val file = File(MediaUtils.getTempDirectory(context), cacheName)
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                val format = if (hasAlpha) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                val quality = 100
                file.outputStream().use {
                    bmp.compress(format, quality, it)
                }
                cache.put(cacheName, bmp)
            } catch (ex: Exception) {
                ex.printStackTrace()
                cacheFileName = null
            }
        }
        return cacheFileName
    }

    fun loadBitmap(context: Context, cacheFileName: String?): Bitmap? {
        if (cacheFileName.isNullOrEmpty()) {
            return null
        }
        val cache = lruCache as BitmapLruCache
        val cached = cache.get(cacheFileName)
        if (null != cached) {
            return cached
        }
        return try {
            val file = File(MediaUtils.getTempDirectory(context), cacheFileName)
            val res = BitmapFactory.decodeFile(file.absolutePath)
            // decodeFile returns null for a missing or undecodable file, and LruCache rejects null
            // values, so that case ends in the catch and returns null.
            cache.put(cacheFileName, res)
            res
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
