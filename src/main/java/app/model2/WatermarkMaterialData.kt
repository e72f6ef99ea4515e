/*
 * Selects a watermark by mode; the icon resource defaults to 0 and the image Uri and thumbnail
 * default to null.
 */
package app.model2

import android.graphics.Bitmap
import android.net.Uri

data class WatermarkMaterialData(
    val mode: Int,
    val iconRes: Int = 0,
    val imageUri: Uri? = null,
    val imageThumb: Bitmap? = null
)
