/*
 * Flow body that compresses the editor bitmap into a file in the temp directory. The file is named
 * by MediaUtils with the extension for shareFormat, and the flow emits a FileProvider content URI
 * for it.
 */
package app.editor.save

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal suspend fun FlowCollector<Uri>.saveToFileUri(fragment: ExportSheetFragment) {
    val bitmap = fragment.binding!!.previewView.getEditorBitmap()
    val context = fragment.requireContext()
    val format = fragment.shareFormat
    val fileName = MediaUtils.createExportFileName() + MediaUtils.getImageExtension(format)
    // Format 1 is PNG and 2 is WebP, lossless from API 30 and plain WEBP before that; any other
    // value, 0 included, is JPEG.
    val compressFormat = when (format) {
        1 -> Bitmap.CompressFormat.PNG
        2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSLESS
        } else {
            Bitmap.CompressFormat.WEBP
        }
        else -> Bitmap.CompressFormat.JPEG
    }
    val tempFile = File(MediaUtils.getTempDirectory(context), fileName)

    if (tempFile.parentFile?.exists() != true) {
        tempFile.parentFile?.mkdirs()
    }
    tempFile.outputStream().use { output ->
        bitmap.compress(compressFormat, 100, output)
    }
    // The authority is the package name plus .fileprovider, so it must match a declared provider
    // or getUriForFile throws.
    val fileUri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        tempFile,
    )

    emit(fileUri)
}
