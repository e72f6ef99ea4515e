/*
 * Decodes the image at the uri through MediaUtils using the crop view's context. It does not
 * switch threads itself, so setBitmapFromUri calls it on Dispatchers.IO.
 */
package app.editor.views

import android.graphics.Bitmap
import android.net.Uri
import app.async.MediaUtils
import com.brivinor.photoeditor.view.CropImageView

suspend fun loadBitmapFromUri(view: CropImageView, uri: Uri): Bitmap? {
    System.currentTimeMillis()
    val context = view.context

    return MediaUtils.decodeBitmapWithGlide(context, uri, 4096)
}
