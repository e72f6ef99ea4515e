package app.editor

import android.graphics.Bitmap
import o5.A_2
import o5.K_2

class BitmapLoadCoroutine(private val fragment: WatermarkEditor) {
    suspend fun invoke() {
        val bitmap = A_2.D(
            BitmapLayerCoroutine(fragment),
            K_2.b
        ) as Bitmap?

        bitmap?.apply {
            fragment.updateWatermark(this)
            fragment.hide()
        }
    }
}
