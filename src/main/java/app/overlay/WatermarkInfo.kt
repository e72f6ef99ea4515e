/*
 * Immutable watermark settings: mode, tiling, opacity, size, spacing, angle, interleaving, text
 * with its colour and font, and an image as a Uri or Bitmap. A matrix and a layer width and height
 * are held alongside for the untiled case.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import app.model2.FontInfo

data class WatermarkInfo(
    val watermarkMode: Int,
    val isTiled: Boolean,  // 水印是否拼贴
    val watermarkOpacity: Float,
    val watermarkSize: Float,
    val watermarkSpacing: Float,
    val watermarkAngle: Float,
    val watermarkInterLeaving: Float,
    val watermarkText: String?,
    val watermarkTextColor: Int,
    val watermarkImageUri: Uri?,
    val watermarkBitmap: Bitmap?,

    val unTiledWatermarkMatrix: Matrix?,
    val unTiledLayerWidth: Int,
    val unTiledLayerHeight: Int,
    val fontInfo: FontInfo?
) {
    /**
     * Opacity is not a parameter here and is always 60, the untiled matrix and font are null, and
     * the untiled layer size is 0 by 0. With every default, the result is mode 0 and not tiled,
     * with size and spacing 50, angle and interleaving 0, white text colour, and no text or image.
     */
    constructor(
        watermarkMode: Int = 0,
        isTiled: Boolean = false,  // 水印是否拼贴
        watermarkSize: Float = 50f,
        watermarkSpacing: Float = 50f,
        watermarkAngle: Float = 0f,
        watermarkInterLeaving: Float = 0f,
        watermarkText: String? = null,
        watermarkTextColor: Int = Color.WHITE,
        watermarkImageUri: Uri? = null,
        watermarkBitmap: Bitmap? = null
    ) : this(
        watermarkMode, isTiled, 60f, watermarkSize, watermarkSpacing,
        watermarkAngle, watermarkInterLeaving, watermarkText, watermarkTextColor,
        watermarkImageUri, watermarkBitmap,
        null, 0, 0, null
    )
}
