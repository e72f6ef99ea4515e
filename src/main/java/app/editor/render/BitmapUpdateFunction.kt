/*
 * Bitmap callback that stores the bitmap on its owner ImageLayerView, then calls onBitmapChanged
 * and invalidate; both arity branches run these same steps in this order.
 */
package app.editor.render

import android.graphics.Bitmap

class BitmapUpdateFunction(private val owner: ImageLayerView, private val arity: Int) : Function1<Bitmap, Unit> {

    override fun invoke(bitmap: Bitmap) {
        when (arity) {
            0 -> {
                owner.imageBitmap = bitmap
                owner.onBitmapChanged()
                owner.invalidate()
            }

            else -> {
                owner.imageBitmap = bitmap
                owner.onBitmapChanged()
                owner.invalidate()
            }
        }
    }
}
