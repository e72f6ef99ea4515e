/*
 * Binds EditorSecondMenu items into IconMenuBinding rows created by MainMenuInflater. For each
 * position it sets start and end margins, a ripple background, the icon and its fill, and the
 * title colour, then routes clicks on the row to the EditorActionHandler. The fill colour chosen
 * for the icon is reused for an unchecked title, so warning items show both icon and text in the
 * theme's error colour.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import app.async.getThemeColor
import app.binding.IconMenuBinding
import app.editor3.EditorActionHandler
import app.model2.EditorSecondMenu
import app.ui.binding.BindingAdapter
import app.ui.setRippleCornerBackgroundDefaults
import kotlin.math.roundToInt

/**
 * 第二级项目: 带标题的图片
 */
class ColorTextMenuAdapter(
    val context: Context,
    val listener: EditorActionHandler,
) : BindingAdapter(MainMenuInflater.BINDING_INFLATER) {

    override fun bind(binding: androidx.viewbinding.ViewBinding, item: Any, position: Int) {
        val binding = binding as IconMenuBinding; val item = item as EditorSecondMenu
        val root = binding.rootView
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
        // dp to px: density * dp, rounded
        val vMargin1 = (Resources.getSystem().displayMetrics.density * 2).roundToInt()
        val endMargin = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
        // Outer ends get 8dp and inner gaps 2dp. At density 2, 2*8 = 16px.
        layoutParams.marginStart = if (position == 0) (Resources.getSystem().displayMetrics.density * 8).roundToInt() else vMargin1
        // Comparing against items.size - 1 means a one-item list also matches the position == 0
        // check above, so it gets 8dp on both ends.
        layoutParams.marginEnd = if (position == items.size - 1) endMargin else vMargin1
        root.layoutParams = layoutParams
        // The value passed is 8dp plus 0.5 as a float, so density 2 gives 16.5.
        root.setRippleCornerBackgroundDefaults(Resources.getSystem().displayMetrics.density * 8 + 0.5f)
        val menuIcon = binding.colorMenu
        menuIcon.setImageResource(item.menuIcon)

        val fillColor = if (item.isWarningIcon) {
            getThemeColor(com.google.android.material.R.attr.colorError, context)
        } else {
            getThemeColor(com.google.android.material.R.attr.colorOnSurface, context)
        }
        menuIcon.updateFill(item.mode, item.bitmap, item.color, item.checked, fillColor)

        // 文字
        val menuName = item.menuName
        val menuNameText = binding.titleText
        menuNameText.text = menuName
        menuNameText.setTextColor(
            if (item.checked) {
                getThemeColor(com.google.android.material.R.attr.colorPrimary, root.context)
            } else {
                fillColor
            },
        )

        // The listener is given the bound EditorSecondMenu instance, not the position.
        root.setOnClickListener {
            listener.onActionClick(item)
        }
    }
}
