package app.editor.views

import android.content.res.Resources
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import app.editor3.AnimatorHolder

/**
 * The kinds of PaintSupplier.kt the app posts: 23 (ImageEditorActivity's animator holder) and
 * 25-28 (the crop overlays' dash effect and paints). Each call builds a new instance, and indexes
 * past 28 return the same kind of TextPaint as 28.
 */
class PaintSupplier(private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        23 -> AnimatorHolder()
        // Dash and gap are each 3dp plus 0.5 px with phase 0, from system display metrics.
        25 -> DashPathEffect(floatArrayOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f), 0f)
        26 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true; isFilterBitmap = true }
        27 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }
        else -> TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
    }
}
