package app.editor.views

import android.content.Context
import android.content.res.Resources
import app.async.ColorHelper
import app.bitmapcache.VibrationHelper
import com.google.android.material.R
import kotlin.math.roundToInt

/**
 * The view roles of the merged ViewFactory (which stays out of the build): 0 the transparency
 * checkerboard, 5 the vibration helper, 24 and any other index the onSurface / primary theme
 * colours.
 */
class ViewRoleFactory(private val context: Context, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> run {
            // Cell size is 5dp in system density, rounded.
            val ps = (5f * Resources.getSystem().displayMetrics.density).roundToInt()
            val c1 = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 80)
            val c2 = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHigh, 80)
            CheckerboardDrawer(ps, c1, c2)
        }
        5 -> VibrationHelper(context)
        24 -> ColorHelper.getThemeColor(R.attr.colorOnSurface, context)
        else -> ColorHelper.getThemeColor(R.attr.colorPrimary, context)
    }
}
