/*
 * Returns an object for a fixed slot number each time it is invoked. Most slots give Paint and
 * TextPaint instances with anti-aliasing and dither set, and the rest give matrices, a path, dash
 * effects, editor state objects and an Int list serializer. Most slots construct a fresh instance
 * on every call, so callers do not share these objects.
 */
package app.editor.views

import android.content.res.Resources
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.TypedValue
import app.editor.session.EditorSession
import app.editor.state.EditorViewState
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.graphics.InterpolationUtils

class PaintSupplier(private val index: Int) : () -> Any {
    /**
     * The result is typed Any, so callers cast it to the type of their slot. Slot 28 and every
     * number outside 0..28 give the same dithered TextPaint.
     */
    override fun invoke(): Any = when (index) {
        0 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        // Slots 1 and 6 yield Unit, and slots 2 and 3 yield the boxed numbers 75 and 160.
        1 -> Unit
        2 -> 75
        3 -> 160
        4 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        5 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        6 -> Unit
        7 -> EditorViewState()
        // Dash and gap are each 3 dp, converted with the system display metrics, plus 0.5. At
        // density 2 that is 6.5 px on and 6.5 px off with phase 0. Slot 25 builds an identical,
        // separate effect.
        8 -> DashPathEffect(floatArrayOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f), 0f)

        9 -> Matrix()
        10 -> Matrix()
        11 -> Matrix()
        12 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        13 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
            strokeJoin = Paint.Join.ROUND; strokeCap = Paint.Cap.ROUND
            // This is a round-capped, round-joined white stroke. The stroke width is left at the
            // Paint default.
            style = Paint.Style.STROKE; color = Color.WHITE
        }

        14 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        15 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true; color = Color.CYAN
        }

        16 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        17 -> InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true).apply { style = Paint.Style.FILL }
        18 -> Path()
        19 -> Matrix()
        20 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        21 -> Matrix()
        22 -> TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
            strokeJoin = Paint.Join.ROUND; strokeCap = Paint.Cap.ROUND
        }

        23 -> EditorSession()
        24 -> ListSerializer(Int.serializer())
        25 -> DashPathEffect(floatArrayOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics) + 0.5f), 0f)
        26 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true; isFilterBitmap = true }
        27 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true; isFilterBitmap = true
        }

        28 -> TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
        else -> TextPaint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
    }
}
