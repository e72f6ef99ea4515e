package app.editor.views

import android.content.Context
import app.async.ColorHelper
import com.google.android.material.R

/**
 * Theme colour roles of ViewFactory: index 24 gives colorOnSurface, any other colorPrimary, both
 * from the given context's theme.
 */
class ThemeColorSupplier(private val context: Context, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        24 -> ColorHelper.getThemeColor(R.attr.colorOnSurface, context)
        else -> ColorHelper.getThemeColor(R.attr.colorPrimary, context)
    }
}
