/*
 * Shows a crop-mode list as a focusable popup directly above a toolbar anchor. The constructor
 * inflates the list, gives it a rounded semi-transparent surface background, and attaches a
 * CropModeAdapter that starts at selectedIndex and receives callback and this popup through
 * CenteredItemBinder. It then measures the list and places the window so that its bottom edge
 * meets the top of the anchor.
 */
package app.editor.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.async.ColorHelper
import app.async.MediaUtils
import app.binding.ProgressPanelBinding
import app.editor.MenuAnimator
import app.editor.adapter.CropModeAdapter
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt
import com.google.android.material.R as MaterialR

class ToolbarPopup(
    context: Context,
    anchorView: LinearLayoutCompat,
    selectedIndex: Int,
    callback: MenuAnimator
) {

    /**
     * Property initializers run before init, so binding already exists when init styles and shows
     * its root.
     */
    val binding = bindCropModeList(
        LayoutInflater.from(context).inflate(R.layout.dialog_crop_mode_select, null, false)
    )

    init {
        val bgShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, dpValue<Float>(30))
                .build()
        ).apply {
            fillColor = ColorStateList.valueOf(ColorHelper.getColorWithAlpha(context, MaterialR.attr.colorSurfaceVariant, 200))
        }
        ViewCompat.setBackground(binding.root, bgShapeDrawable)
        val cropModeAdapter = CropModeAdapter(context, selectedIndex, CenteredItemBinder(callback, this))
        (binding.root as RecyclerView).adapter = cropModeAdapter
        // 显示
        val ivListPopup = PopupWindow(
            binding.root,
            MediaUtils.getScreenWidth() - dpValue<Int>(32),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // Touches outside the popup dismiss it, and because it is focusable it also takes key
        // events such as back.
        ivListPopup.isOutsideTouchable = true
        // The list is measured with no constraints before it is shown, because the window has not
        // laid it out yet and measuredHeight is needed for the offset.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.root.measure(measureSpec, measureSpec)
        val loc = IntArray(2)
        anchorView.getLocationInWindow(loc)
        // An anchor top at y 1800 in the window and a measured height of 240 put the popup at y
        // 1560, just above the anchor.
        ivListPopup.showAtLocation(anchorView, Gravity.TOP, 0, loc[1] - binding.root.measuredHeight)
    }
}

// dp 转像素，返回 Int 或 Float
private inline fun <reified T> dpValue(dp: Int): T {
    // With density 2.0 and 30dp, Float gives 60f and Int
    // rounds that to 60.
    val px = Resources.getSystem().displayMetrics.density * dp
    // T is checked only at runtime, so a call with any type other than Int or Float compiles but
    // throws.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

// dialog_crop_mode_select is one RecyclerView: the binding is ProgressPanelBinding's RecyclerView variant.
private fun bindCropModeList(root: View) = ProgressPanelBinding(root, root, 9)
