/*
 * Builds a modal drop-down list anchored to a view and sizes it from its measured items. The
 * constructor sets the adapter and measures every row to find the widest row and the total height.
 * It then clamps the width and height, places the popup below or above the anchor, and routes item
 * clicks to onMenuItemSelected. show is called after construction.
 */
package app.image

import android.content.Context
import android.content.res.Resources
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ListPopupWindow
import app.album2.MenuAdapter
import app.album2.MenuItemData
import app.async.MediaUtils
import com.google.android.material.R
import kotlin.math.roundToInt

/**
 * Default offsets are density × ±8, rounded; at density 2, offsetX is -16 and offsetY is
 * 16.
 */
class PopupMenuWindow(
    context: Context,
    anchorView: View,
    items: List<MenuItemData>,
    onMenuItemSelected: (MenuItemData, Int) -> Any?,
    offsetX: Int = (Resources.getSystem().displayMetrics.density * -8).roundToInt(),
    offsetY: Int = (Resources.getSystem().displayMetrics.density * 8).roundToInt(),
    gravity: Int = Gravity.END,
    textSize: Float = 16f,
    selectedPosition: Int = -1,
    textGravity: Int = Gravity.CENTER_VERTICAL,
    offsetMode: Int = 0,
) {
    /**
     * Uses the Material listPopupWindowStyle attribute for its look.
     */
    val popupWindow:ListPopupWindow = ListPopupWindow(
        context,
        null,
        R.attr.listPopupWindowStyle
    )
    init {
        val menuAdsapter = MenuAdapter(context, items, selectedPosition, textSize, textGravity)
        popupWindow.setAdapter(menuAdsapter)

        // 逐项测量菜单条目，得到最大宽度与总高度
        val measureParent = FrameLayout(menuAdsapter.context)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var maxWidth = 0
        var totalHeight = 0
        var itemType = 0
        var itemView: View? = null
        for (position in 0 until menuAdsapter.count) {
            val viewType = menuAdsapter.getItemViewType(position)
            // Rows are recycled only within one view type; a type change drops the old view, so
            // getView never receives a convertView of another type.
            if (viewType != itemType) {
                itemType = viewType
                itemView = null
            }
            itemView = menuAdsapter.getView(position, itemView, measureParent)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
            val measuredWidth = itemView.measuredWidth
            totalHeight += itemView.measuredHeight
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth
            }
        }
        val measuredSize = Size(maxWidth, totalHeight)
        // Width is held between 160 and 200 dp; at density 2, a measured 250 px widens to 320 px
        // and 450 px shrinks to 400 px.
        popupWindow.width = when {
            measuredSize.width < (Resources.getSystem().displayMetrics.density * 160).roundToInt() ->
                (Resources.getSystem().displayMetrics.density * 160).roundToInt()
            measuredSize.width > (Resources.getSystem().displayMetrics.density * 200).roundToInt() ->
                (Resources.getSystem().displayMetrics.density * 200).roundToInt()
            else -> measuredSize.width
        }
        // Height is the rows plus 16 dp of padding, capped at two thirds of the screen height.
        val maxHeight = MediaUtils.getScreenHeight() * 2 / 3
        popupWindow.height = minOf(
            maxHeight,
            measuredSize.height + (Resources.getSystem().displayMetrics.density * 16).roundToInt()
        )

        popupWindow.isModal = true
        popupWindow.anchorView = anchorView
        popupWindow.setDropDownGravity(gravity)
        // Any offsetMode other than 0 lifts the popup above the anchor: with an anchor height of
        // 100, a popup height of 400 and an offsetY of 16, the offset is -484.
        popupWindow.verticalOffset = when (offsetMode) {
            0 -> offsetY
            else -> -anchorView.height - popupWindow.height + offsetY
        }
        popupWindow.horizontalOffset = offsetX
        popupWindow.setOnItemClickListener(
            DropdownItemClickListener(
                items,
                onMenuItemSelected,
                popupWindow))
    }
    fun show() {
        popupWindow.show()
    }
}
