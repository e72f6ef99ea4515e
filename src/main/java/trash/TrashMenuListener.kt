/*
 * Implements three listener interfaces, and type decides how menu clicks and activity results are
 * handled. For menu clicks, type 0 handles the main toolbar's more button by opening a popup menu.
 * The popup's titles come from a string array, and TrashActionListener type 1 handles the picks.
 * Other types handle the edit toolbar's select-all item, which switches between selecting every
 * item and none. For activity results, type 2 leaves edit mode only if it is on, while other types
 * flip the mode without checking. Every result code of RESULT_OK reloads the items, and so does a
 * pull to refresh, whatever the type.
 */
package trash

import android.app.Activity
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.ui.trash.TrashActivity
import app.album2.MenuItemData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.image.PopupMenuWindow

class TrashMenuListener(val activity: TrashActivity, val type: Int) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<Any?>, SwipeRefreshLayout.OnRefreshListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (type) {
            0 -> {
                if (item.itemId == 2131362395) {
                    // The popup is anchored to the menu item's own view. If no view with that ID
                    // is found, the click is reported as unhandled.
                    val anchor: View? = activity.binding.toolbar.findViewById(2131362395)
                    if (anchor != null) {
                        val titles = activity.resources.getStringArray(2130903051)
                        val menuItems = ArrayList<MenuItemData>()
                        for (title in titles.asIterable()) {
                            menuItems.add(MenuItemData(title))
                        }
                        PopupMenuWindow(activity, anchor, menuItems, TrashActionListener(activity, 1)).show()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            else -> {
                if (item.itemId == 2131362400) {
                    val selectAllItem = activity.binding.editToolbar.menu.findItem(2131362400)
                    val adapter = activity.adapter
                    // Uses the same all-selected test as the selection-count callback, so an empty
                    // list counts as fully selected and takes the clear branch.
                    if (adapter.selectedItems.size == adapter.items.size) {
                        // Everything selected: clear the selection
                        val trashAdapter = activity.adapter
                        val selected = trashAdapter.selectedItems
                        selected.clear()
                        // The new count, always 0 here, is reported before the rows are redrawn.
                        trashAdapter.onSelectionChanged(selected.size)
                        trashAdapter.notifyDataSetChanged()
                        selectAllItem.setIconTintList(ColorStateList.valueOf(MaterialColors.getColor(activity,
                            R.attr.colorOnSurface, 0)))
                    } else {
                        val trashAdapter = activity.adapter
                        val selected = trashAdapter.selectedItems
                        selected.clear()
                        // Replaces the selection with every item. For example, 5 items give a
                        // count of 5.
                        selected.addAll(trashAdapter.items)
                        trashAdapter.onSelectionChanged(selected.size)
                        trashAdapter.notifyDataSetChanged()
                        selectAllItem.setIconTintList(ColorStateList.valueOf(MaterialColors.getColor(activity,
                            R.attr.colorPrimary, 0)))
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            2 -> {
                val act = result as ActivityResult
                if (act.resultCode == Activity.RESULT_OK) {
                    // Edit mode is left only if it is on. Calling toggle without this check would
                    // turn edit mode on when it was off.
                    if (activity.isEditMode) {
                        activity.toggleEditMode()
                    }
                    activity.trashViewModel.loadItems()
                }

            }
            else ->{
                val act = result as ActivityResult
                if (act.resultCode == Activity.RESULT_OK) {
                    // Toggles without checking isEditMode, so this result always flips the current
                    // mode.
                    activity.toggleEditMode()
                    activity.trashViewModel.loadItems()
                }

            }
        }
    }

    /**
     * Reloads the items for any type when the user pulls to refresh.
     */
    override fun onRefresh() {
        activity.trashViewModel.loadItems()
    }
}
