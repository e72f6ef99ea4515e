/*
 * Writes the editor's current bitmap either over its source uri or into a new MediaStore row, and
 * returns the uri it wrote to. Both paths compress at quality 100, which PNG ignores.
 */
package app.edit.actions

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.async.MediaUtils
import app.settings.SaveMode
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity

/**
 * The quick editor's save: SAVE_REPLACE writes the shown bitmap over the entry's uri, any other
 * mode inserts a new image into DCIM. PNG for an "image/png" entry, JPEG otherwise.
 */
class SaveImageToGallery(private val activity: EditPhotoActivity, private val mode: SaveMode) : suspend () -> Uri {
    override suspend fun invoke(): Uri {
        // error throws IllegalStateException here, before any row is inserted.
        val bitmap = EditPhotoActivity.getSourceBitmap(activity) ?: error("No bitmap to save.")
        val isPng = "image/png".equals(activity.mediaItem?.mimeType, ignoreCase = true)
        val format = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val resolver = activity.contentResolver
        val source = activity.mediaItem?.uri
        // A null mediaItem or uri takes the insert path, even in SAVE_REPLACE mode.
        if (mode == SaveMode.SAVE_REPLACE && source != null) {
            // Mode "wt" truncates the file first, so a smaller image leaves no old bytes behind.
            resolver.openOutputStream(source, "wt")?.use { bitmap.compress(format, 100, it) }
            return source
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaUtils.createExportFileName() + MediaUtils.getImageExtension(if (isPng) 1 else 0))
            put(MediaStore.Images.ImageColumns.MIME_TYPE, if (isPng) "image/png" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This is set only from Android Q, where RELATIVE_PATH exists; on earlier versions
                // the row gets no folder here.
                put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: error("Failed insert new image.")
        resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) }
        return uri
    }
}
