/*
 * Decodes the image at uri through Glide with size 512 and emits it; a null result emits nothing.
 */
package app.editor2

import android.graphics.Bitmap
import android.net.Uri
import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Bitmap>.loadBitmap(editor: EditorViewModel, uri: Uri) {

    MediaUtils.decodeBitmapWithGlide(editor.context, uri, 512)?.let { emit(it) }

}
