/*
 * Runs BitmapLayerCoroutine on the IO dispatcher, and only on a non-null Bitmap passes it to the
 * editor's bitmapHelper and then calls hide.
 */
package app.editor

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoadCoroutine(private val fragment: WatermarkEditor) {
    suspend fun invoke() {
        val bitmap = withContext(
            Dispatchers.IO,
            BitmapLayerCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?
        ) as Bitmap?

        bitmap?.apply {
            fragment.bitmapHelper(this)
            fragment.hide()
        }
    }
}
