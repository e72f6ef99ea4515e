/*
 * Describes one mosaic menu entry; leaving out id gives each new instance a fresh random UUID
 * string.
 */
package app.model2

import android.graphics.Bitmap
import java.util.UUID

data class MosaicMenuInfo(
    val id: String = UUID.randomUUID().toString(),

    val mosaicType: Int,

    val iconRes: Int = 0,
    val thumbBitmap: Bitmap? = null,

    val assetsPath: String? = null

)
