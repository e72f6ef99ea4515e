/*
 * Dispatches pull-to-refresh, activity results and toolbar clicks for AlbumGroupsActivity, with t
 * choosing the behavior. For results, t 0 uploads the selected items and 1 opens the rename
 * dialog. A t of 2 sets the first selected bucket's cover from the returned URI, and any other
 * value finishes a processing request. For menu clicks, t 5 toggles select-all, and any other
 * value opens the overflow popup, whose choices go to an AlbumGroupsMenuHandler built with t 3.
 */
package app.album.coroutines

import android.app.Activity
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import app.binding.ActivityAlbumGroupBinding
import app.gallery.album.AlbumMenuFactory
import app.album2.MenuItemData
import app.model2.AlbumBucket
import app.image.PopupMenuWindow
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AlbumGroupsClickHandler(
    private val activity: AlbumGroupsActivity,
    private val t: Int
) : ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Ignores t, so every instance used as a refresh listener reloads the groups the same way.
     */
    override fun onRefresh() {
        activity.loadAlbumGroups()
    }

    override fun onActivityResult(result: ActivityResult) {
        when (t) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.uploadItems(activity.groupAdapter.selectedItems)
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.showRenameDialog()
                }
            }

            2 -> {
                // This case checks no result code. It acts whenever a URI came back and the first
                // selected item is an AlbumBucket, and it does nothing on an empty selection or a
                // non-bucket item.
                val uri = result.data?.data
                val item = activity.groupAdapter.selectedItems.getOrNull(0)
                val bucket = item as? AlbumBucket
                if (uri != null && bucket != null) {
                    activity.viewModel.updateAlbumCover2(bucket, uri, activity.albumGroupId)
                }
            }

            else -> {
                // On success the repository is refreshed and selection mode is toggled. On any
                // other result code the pending list, if set, is passed to deleteFiles instead.
                if (result.resultCode == Activity.RESULT_OK) {
                    Toast.makeText(activity, activity.getString(R.string.album_processing_success), Toast.LENGTH_SHORT).show()
                    activity.viewModel.repository.refresh()
                    activity.toggleSelectionMode()
                } else {
                    activity.pendingList?.let {
                        activity.viewModel.deleteFiles(it)
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (t) {
            5 -> {
                if (item.itemId == R.id.menu_select_all) {
                    val b = activity.binding as ActivityAlbumGroupBinding
                    val menuItem = b.toolbar.menu.findItem(R.id.menu_select_all)
                    // The icon tint shows the new state: colorOnSurface after clearing and
                    // colorPrimary after selecting all, with 0 as the color used if the theme
                    // attribute is missing.
                    if (activity.groupAdapter.isAllSelected()) {
                        activity.groupAdapter.clearSelection()
                        menuItem.iconTintList = ColorStateList.valueOf(
                            MaterialColors.getColor(activity, MaterialR.attr.colorOnSurface, 0)
                        )
                    } else {
                        activity.groupAdapter.selectAll()
                        menuItem.iconTintList = ColorStateList.valueOf(
                            MaterialColors.getColor(activity, MaterialR.attr.colorPrimary, 0)
                        )
                    }
                    return true
                }
                // Returning false reports the click as not handled, so other item ids are left to
                // the toolbar.
                return false
            }

            else -> {
                if (item.itemId == R.id.menu_more) {
                    val b = activity.binding as ActivityAlbumGroupBinding
                    // The anchor is found by the same id as the menu item, so the popup opens at
                    // the toolbar's overflow action view.
                    val anchor = b.toolbar.findViewById<View>(R.id.menu_more)
                    val display = activity.groupAdapter.displayItems
                    val whenEmpty = display.isEmpty()
                    val menus = AlbumMenuFactory.standardAlbumNames
                    val items = ArrayList<MenuItemData>()
                    // Selecting (106) is offered only when displayItems is non-empty. Adding albums
                    // (107) and a new group (108) are always listed.
                    if (!whenEmpty) {
                        val label = activity.getString(R.string.select_items_title)
                        items.add(MenuItemData(label, id = 106))
                    }
                    val label = activity.getString(R.string.album_group_add_albums)
                    items.add(MenuItemData(label, id = 107))
                    val deleteText = activity.getString(R.string.menu_new_group)
                    items.add(MenuItemData(deleteText, id = 108))
                    // The popup hands the chosen MenuItemData to this handler, which forwards its
                    // id (106 to 108) to onMenuAction.
                    val menuAction = AlbumGroupsMenuHandler(activity, 3)
                    PopupMenuWindow(activity, anchor, items, menuAction).show()
                    return true
                }
                return false
            }
        }
    }

}
