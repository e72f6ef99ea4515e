/*
 * Flow body that saves the editor bitmap into the shared DCIM collection through MediaStore and
 * emits the new content URI. On Q and later the row is inserted as pending with a relative path
 * and released after writing. Before Q the absolute path goes into DATA and the file is handed to
 * the media scanner. Afterwards it posts a ContentUriEvent and stretches the whole run to at least
 * one second before emitting.
 */
package app.editor.save

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.async.MediaUtils
import app.event.ContentUriEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal suspend fun FlowCollector<Uri>.saveToGallery(fragment: ExportSheetFragment) {
    val startedAt = System.currentTimeMillis()

    delay(50)
    val bitmap = fragment.binding!!.previewView.getEditorBitmap()
    val context = fragment.requireActivity().applicationContext
    val format = fragment.shareFormat
    // The name falls back from newFileName to originalFileName to a generated name; the extension
    // is added afterwards.
    val fileName = fragment.newFileName ?: fragment.originalFileName
        ?: MediaUtils.createExportFileName()
    val exportName = fileName + MediaUtils.getImageExtension(format)
    val mimeType = when (format) {
        1 -> "image/png"
        2 -> "image/webp"
        else -> "image/jpeg"
    }
    val compressFormat = when (format) {
        1 -> Bitmap.CompressFormat.PNG
        2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSLESS
        } else {
            Bitmap.CompressFormat.WEBP
        }
        else -> Bitmap.CompressFormat.JPEG
    }
    val values = ContentValues().apply {
        put(MediaStore.Images.ImageColumns.DISPLAY_NAME, exportName)
        put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType)
    }
    val exportFile: File?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // IS_PENDING 1 keeps the item hidden from other apps until it is set back to 0 after the
        // write.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        exportFile = null
    } else {
        val target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if (!target.exists()) {
            target.mkdirs()
        }
        exportFile = target.resolve(exportName)
        values.put(MediaStore.Images.ImageColumns.DATA, exportFile.absolutePath)
    }

    // error() throws IllegalStateException when the resolver returns no URI, so nothing is emitted
    // in that case.
    val uri = context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values,
    ) ?: error("Failed insert new image.")

    context.contentResolver.openOutputStream(uri)?.use { output ->
        bitmap.compress(compressFormat, 100, output)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val completed = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
        }
        context.contentResolver.update(uri, completed, null, null)
    }

    if (exportFile != null) {
        MediaScannerConnection.scanFile(
            context,
            arrayOf(exportFile.absolutePath),
            null,
        ) { _, _ -> }
    }

    val isVersionLessThanQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    LiveEventBus.get(ContentUriEvent::class.java).post(ContentUriEvent(isVersionLessThanQ, uri))
    // 保证保存过程至少持续一秒
    val elapsed = System.currentTimeMillis() - startedAt
    if (elapsed < 1000L) {
        delay(1000L - elapsed)
    }

    emit(uri)

}
