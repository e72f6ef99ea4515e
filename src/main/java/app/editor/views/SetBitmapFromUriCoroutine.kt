/*
 * Loads the bitmap for the uri on Dispatchers.IO through loadBitmapFromUri, then returns to the
 * caller's context and sets the bitmap on the crop view. A null result leaves the view unchanged.
 */
package app.editor.views

import android.net.Uri
import com.brivinor.photoeditor.view.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setBitmapFromUri(view: CropImageView, uri: Uri) {
    val bitmap = withContext(Dispatchers.IO) {
        loadBitmapFromUri(view, uri)
    }
    if (bitmap != null) {
        view.setImageBitmap(bitmap)
    }
}
