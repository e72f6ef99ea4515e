package app.model2

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import app.settings.GifQuality

/**
 * What a GIF save needs: the photos, the output size, the chosen quality, the frame delay in ms,
 * the photos' fitted rect with the crop mode, and the play direction.
 */
data class GifParams(
    val gifBitmaps: List<Bitmap?>,
    val gifSize: Size,
    val gifSaveQuality: GifQuality,
    val gifDelay: Int,
    val originRect: RectF,
    val cropMode: Int,
    val gifDirection: Int,
)
