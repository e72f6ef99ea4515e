/*
 * Copies a user-picked image into app storage as a watermark material, records it in the database
 * and sends it to a flow collector. The image is decoded through MediaUtils, and its MIME type
 * picks PNG or JPEG. It is re-encoded at quality 100 under a WatermarkMaterial folder with a
 * random UUID name, then exposed as a FileProvider content URI. Only after the DAO insert reports
 * a positive row id is a WatermarkMaterialData emitted; a decode or insert failure throws
 * IllegalStateException instead.
 */
package app.media3

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.async.MediaUtils
import app.model2.WatermarkMaterial
import app.model2.WatermarkMaterialData
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object SaveWatermarkMaterial {
    suspend fun invoke(
        host: MediaRepository,
        uri: Uri,
        collector: FlowCollector<WatermarkMaterialData>
    ) {
        // 保存水印素材对象
        val bitmap = MediaUtils.decodeBitmapWithGlide(host.localizedContext, uri, 512)
            ?: throw IllegalStateException("Failed to load image")
        // 获取媒体的 mime type
        val isPngImage = host.localizedContext.contentResolver.query(
            uri,
            arrayListOf(MediaStore.Images.Media.MIME_TYPE).toTypedArray(),
            null,
            null,
            null
        )?.use { cursor ->
            val mimeTypeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            // A null cursor (the outer elvis) or an empty one yields false, so any image not
            // reported as image/png is saved as JPEG.
            if (cursor.moveToFirst()) {
                val mimeType = cursor.getString(mimeTypeColumn)
                mimeType == "image/png"
            } else {
                false
            }
        } ?: false
        val extension = if (isPngImage) ".png" else ".jpg"

        // 随机UUID作为媒体名称，并加上合适的后缀
        val imageName = UUID.randomUUID().toString() + extension

        // 获取自定义的图集目录
        val appMyDir = host.localizedContext.let {
            // getExternalFilesDir can return null when external storage is unavailable, so the
            // internal filesDir is used then.
            it.getExternalFilesDir(null)?.absolutePath ?: it.filesDir.absolutePath
        }
        val albumDir = appMyDir + File.separator + "WatermarkMaterial"
        val imageFile = File(albumDir, imageName)
        // The folder is created on first use; otherwise FileOutputStream would fail on a missing
        // parent directory.
        if (imageFile.parentFile?.exists() == false) {
            imageFile.parentFile?.mkdirs()
        }
        // 创建输出流
        @Suppress("BlockingMethodInCoroutine")
        val outputStream = FileOutputStream(imageFile)
        // 将Bitmap压缩为指定格式的文件
        bitmap.compress(
            if (isPngImage) Bitmap.CompressFormat.PNG
            else Bitmap.CompressFormat.JPEG, 100, outputStream
        )
        // 关闭输出流
        outputStream.close()
        // 获取URI
        val absoluteUri = FileProvider.getUriForFile(
            host.localizedContext,
            host.localizedContext.packageName + ".fileprovider", imageFile
        )

        val watermarkMaterial =
            WatermarkMaterial(uriString = absoluteUri.toString(), timestamp = System.currentTimeMillis())
        val rowId = host.database.materialDao().insert(watermarkMaterial)
        // Insert results of zero or below are treated as failure, which stops the emit below.
        if (rowId <= 0L) {
            throw IllegalStateException("Insert watermark material error.")
        }

        // The emitted thumbnail is the same decoded bitmap that was written to the file.
        val material =
            WatermarkMaterialData(mode = 1, imageUri = absoluteUri, imageThumb = bitmap)
        collector.emit(material)
    }
}
