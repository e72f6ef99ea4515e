/*
 * Gives the header row's menu layout a rounded background once, when the holder is created,
 * passing the theme attribute colorSurfaceContainerHigh to ViewBackgroundUtils.
 */
package app.locker2

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import app.binding.LinearMenuBinding
import app.ui.ViewBackgroundUtils
import kotlin.reflect.KClass
import kotlin.math.roundToInt

class HeaderViewHolder(val binding: LinearMenuBinding) : RecyclerView.ViewHolder(binding.rootView) {
    init {
        val layout = binding.layoutMenuCompose
        // 8 dp plus 0.5. For example, density 2 gives 16.5.
        val backgroundSpread = (Resources.getSystem().displayMetrics.density * 8) + 0.5f
        // Converts the pixel value to the requested numeric type
        val targetClass: KClass<*> = Float::class
        // targetClass is Float, so the unrounded value, 16.5 in that example, becomes the radius.
        val radius: Number = when (targetClass) {
            Int::class -> backgroundSpread.roundToInt() as Any as Float
            Float::class -> backgroundSpread
            else -> throw IllegalStateException("Type not support.")
        }
        ViewBackgroundUtils.setRoundedBackground(
            layout,
            radius.toFloat(),
            0.0f,
            0.0f,
            R.attr.colorSurfaceContainerHigh,
            0,
            189
        )
    }
}
