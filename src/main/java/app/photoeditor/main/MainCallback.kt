/*
 * Forwards two-argument callbacks to the main activity. Index 0 or 1 opens a popup for a View and
 * Int, and any other index handles a MenuItemData's title.
 */
package app.photoeditor.main

import android.view.View
import app.album2.MenuItemData
import com.brivinor.photoeditor.ui.main.MainActivity

class MainCallback(
    val mainActivity: MainActivity,
    val index: Int
) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (index) {
            0, 1 -> mainActivity.showPopupMenu(p1 as View, p2 as Int)
            else -> mainActivity.handleMenuItem((p1 as MenuItemData).title)
        }
    }
}
