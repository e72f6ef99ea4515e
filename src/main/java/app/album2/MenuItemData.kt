package app.album2

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Menu item view data.
 */
data class MenuItemData(
  val title: String,
  val enable: Boolean = true,
  val id: Int = 0,
  val showRedDot: Boolean = false,
  val showDivider: Boolean = true,
  val dividerInsetStart: Int = (Resources.getSystem().displayMetrics.density * 16).roundToInt(),
  val dividerInsetEnd: Int = (Resources.getSystem().displayMetrics.density * 8).roundToInt(),
)
