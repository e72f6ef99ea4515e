/*
 * Routes a two-argument callback to MediaListActivity, and the kind fixed at construction decides
 * how the arguments are read. Kinds 0 and 1 treat them as an anchor View and an Int position and
 * open the action menu there. Every other kind casts the first argument to MenuItemData and passes
 * only its title to onPopupItemSelected. Arguments of other types make the casts throw
 * ClassCastException.
 */
package app.media.collect

import android.view.View
import app.album2.MenuItemData
import com.brivinor.photoeditor.ui.list.MediaListActivity

internal class MediaListClickHandler(private val activity: MediaListActivity, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val anchor = p1 as View
                val position = p2 as Int
                activity.showActionMenu(anchor, position)
            }
            1 -> {
                val anchor = p1 as View
                val position = p2 as Int
                activity.showActionMenu(anchor, position)
            }
            2 -> {
                val item = p1 as MenuItemData
                val i = p2 as Int
                activity.onPopupItemSelected(item.title)
            }
            3 -> {
                val item = p1 as MenuItemData
                val i = p2 as Int
                activity.onPopupItemSelected(item.title)
            }
            else -> {
                val item = p1 as MenuItemData
                val i = p2 as Int
                activity.onPopupItemSelected(item.title)
            }
        }
    }
}
