package app.slide

import android.graphics.Bitmap
import android.net.Uri

/**
 * One photo of the slideshow. id names its texture in the renderer; bitmap is the scaled frame,
 * null until decoded. pending keeps the thumbnail's overlay shown until the first tap on it.
 */
class SlideItem(
    val uri: Uri,
    val id: String,
) {
    var bitmap: Bitmap? = null
    @JvmField var pending: Boolean = true
}
