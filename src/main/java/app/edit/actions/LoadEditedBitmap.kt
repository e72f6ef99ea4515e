package app.edit.actions

import android.graphics.Bitmap
import app.async.MediaUtils
import app.model2.FileEntry
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity

/**
 * The quick editor's first load: decodes the entry at most 4096 px on a side, the same size
 * getSourceBitmap uses.
 */
class LoadEditedBitmap(private val activity: EditPhotoActivity, private val item: FileEntry) : suspend () -> Bitmap? {
    override suspend fun invoke(): Bitmap? = MediaUtils.decodeBitmapWithGlide(activity, item.uri, 4096)
}
