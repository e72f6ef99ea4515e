/*
 * Renders each MenuItemData as one view_menu row in an ArrayAdapter-backed list. getView styles
 * the row from the item and from the adapter-wide textSize, gravity and selectedIndex. The row at
 * selectedIndex gets the primary color and a tinted start icon, and all others get the disabled
 * text color with the icon hidden.
 */
package app.album2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.divider.MaterialDivider
import com.brivinor.photoeditor.R
import app.async.ColorHelper
import kotlin.math.roundToInt
import android.view.LayoutInflater

/**
 * Adapter for menu rows
 */
class MenuAdapter(
  context: Context,
  val items: List<MenuItemData>,
  val selectedIndex: Int,
  val textSize: Float,
  val gravity: Int,
) : ArrayAdapter<MenuItemData>(context, R.layout.view_menu, items) {
  /** Binds one menu row. */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Reuses convertView when given; every property below is reassigned on each call, so a
    // recycled row keeps nothing from its previous item.
    val item = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.view_menu, parent, false)
    val menuItem = items[position]
    item.tag = menuItem.title

    val textView = item.findViewById<TextView>(R.id.menu_item_text)
    textView.gravity = gravity

    val divider = item.findViewById<MaterialDivider>(R.id.menu_item_divider)
    val image = item.findViewById<AppCompatImageView>(R.id.menu_item_image)

    // textSize is read as sp, so it scales with the user's font setting.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    textView.text = menuItem.title

    val dotPlaceholder: View = item.findViewById(R.id.menu_item_dot)
    dotPlaceholder.visibility = if (menuItem.showRedDot) View.VISIBLE else View.GONE

    // End padding is smaller when the red dot is shown
    if (menuItem.showRedDot) {
      // End padding is 8dp beside the red dot and 16dp otherwise. At density 3 that is 24 px.
      val padding = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
      textView.setPadding(textView.paddingLeft, textView.paddingTop, padding, textView.paddingBottom)
    } else {
      val padding = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
      textView.setPadding(textView.paddingLeft, textView.paddingTop, padding, textView.paddingBottom)
    }

    // Divider on every row but the last, when enabled
    divider.visibility = if (menuItem.showDivider && position != items.size - 1) View.VISIBLE else View.GONE
    // Insets come from the item, by default 16dp at the start and 8dp at the end.
    divider.dividerInsetStart = menuItem.dividerInsetStart
    divider.dividerInsetEnd = menuItem.dividerInsetEnd

    val startIconPolicy = selectedIndex
    // A selectedIndex outside 0 until items.size, such as -1, leaves every row unselected;
    // selectedIndex 2 marks the third row.
    image.visibility = if (startIconPolicy == position) View.VISIBLE else View.GONE

    val selected = startIconPolicy == position
    if (selected) {
      image.visibility = View.VISIBLE
      val color = ColorHelper.getThemeColor(com.google.android.material.R.attr.colorPrimary, parent.context)
      textView.setTextColor(color)
      image.imageTintList = ColorStateList.valueOf(color)
    } else {
      image.visibility = View.GONE
      // Unselected rows use the disabled color even when the item is enabled.
      val disabledColor =
        ContextCompat.getColorStateList(parent.context, R.color.app_color_text_disabled)
      textView.setTextColor(disabledColor)
      image.imageTintList = disabledColor
    }

    val enabled = menuItem.enable
    // enable is applied to the row, its text and its icon together.
    item.isEnabled = enabled
    textView.isEnabled = enabled
    image.isEnabled = enabled

    return item
  }
}
