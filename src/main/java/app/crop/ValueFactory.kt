/*
 * Supplies CropOverlay's lazily created values by kind: 0 gives a VibrationHelper, 1 to 3 give
 * handle bitmaps from drawables (null when a drawable is missing), and any other kind gives a
 * stroke Paint using the overlay's border width and color at that moment.
 */
package app.crop

import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import app.bitmapcache.VibrationHelper
import com.brivinor.photoeditor.R

class ValueFactory(private val self: CropOverlay, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> VibrationHelper(self.context)
            1 -> AppCompatResources.getDrawable(self.context, R.drawable.ic_vip_crop_circle)?.toBitmap()
            2 -> AppCompatResources.getDrawable(self.context, R.drawable.ic_vip_crop_scale)?.toBitmap()
            3 -> AppCompatResources.getDrawable(self.context, R.drawable.ic_vip_crop_delete)?.toBitmap()
            else -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = self.state.borderWidth
                color = self.state.borderColor
            }
        }
    }
}
