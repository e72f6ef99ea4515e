/*
 * Immutable value holding the bitmap that a sticker layer shows.
 */
package app.overlay

import android.graphics.Bitmap

data class StickerInfo(
    val stickerBitmap: Bitmap
)
