/*
 * Handles three kinds of gallery screen events: toolbar menu clicks, activity results and
 * pull-to-refresh, with the mode fixed at construction choosing the behavior for the first two. In
 * mode 0 toolbar clicks close the screen or open the overflow popup, whose picks go to
 * LockerGalleryDialogHandler mode 1. Other modes toggle select-all on the media adapter. Results
 * either carry media to move into the locker or, in mode 2, trigger sharing of the activity's
 * media items.
 */
package app.locker.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewModelScope
import app.album2.MenuItemData
import app.image.PopupMenuWindow
import app.model2.FileEntry
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.launch

/**
 * Callback lambdas for LockerGalleryActivity
 * Captures both the activity and a mode for sharing patterns
 */
internal class LockerGalleryCallbacks(
    private val activity: LockerGalleryActivity,
    private val mode: Int
) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val viewModel = activity.lockerViewModel
        // Emitting suspends, so it runs in a coroutine tied to the view model; refresh behaves the
        // same in every mode.
        viewModel.viewModelScope.launch {
            viewModel.events.emit(Unit)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            2 -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    val mediaItems = activity.mediaItems
                    mediaItems?.let { activity.bucketViewModel.shareFiles(it) }
                }
            }
            else -> {
                // Media selected to be moved into the locker
                if (result.resultCode == Activity.RESULT_OK) {
                    // A null data intent or a missing extra leaves selectedMedias null, and then
                    // nothing happens.
                    val selectedMedias = result.data?.let {
                        IntentCompat.getParcelableArrayListExtra(it, "key_selected_medias", FileEntry::class.java)
                    }
                    if (selectedMedias != null) {
                        // Stored on the activity before branching, so the permission path also has
                        // the list available.
                        activity.selectedItems = selectedMedias
                        // Below Android 11 (API 30) write permission is requested first; from API
                        // 30 on, the files are renamed at once using a string from the resources.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            activity.requestWritePermission()
                        } else {
                            activity.bucketViewModel.renameFiles(activity.getString(2131952156), selectedMedias)
                        }
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                when (item.itemId) {
                    R.id.back_toolbar -> activity.finish()
                    R.id.more_toolbar -> {
                        val binding = activity.binding
                        // findViewById returns null if the item has no view yet, and in that case
                        // no popup is shown.
                        val targetView = binding.toolbar.findViewById<View>(R.id.more_toolbar)
                        targetView?.let {
                            val menuTitles = activity.resources.getStringArray(R.array.menu_simple).toList()
                            // Each title in the menu_simple array becomes one popup item;
                            // LockerGalleryDialogHandler mode 1 matches picks back to actions by
                            // these titles.
                            val menuData = menuTitles.map { title ->
                                MenuItemData(title)
                            }
                            PopupMenuWindow(
                                context = activity,
                                anchorView = it,
                                items = menuData,
                                onMenuItemSelected = LockerGalleryDialogHandler(activity, 1)
                            ).show()
                        }
                    }
                }
                // Mode 0 reports every id as handled, even ids that neither branch matches.
                return true
            }
            else -> {
                // Other modes handle only media_select_all. Returning false leaves every other id
                // unhandled.
                if (item.itemId == R.id.media_select_all) {
                    val binding = activity.binding
                    val selectItem = binding.selectionToolbar.menu.findItem(R.id.media_select_all)
                    // Works as a toggle: when all items are selected it clears the checks and
                    // tints the icon with colorOnSurface, otherwise it selects them and tints with
                    // colorPrimary. MaterialColors falls back to 0 if the attribute is missing.
                    if (activity.mediaAdapter.isAllSelected()) {
                        val adapter = activity.mediaAdapter
                        adapter.checkedItems.clear()
                        adapter.notifyDataSetChanged()
                        adapter.onSelectionChanged(adapter.checkedItems.size)
                        selectItem.setIconTintList(
                            ColorStateList.valueOf(
                                MaterialColors.getColor(activity, MaterialR.attr.colorOnSurface, 0)
                            )
                        )
                    } else {
                        val adapter = activity.mediaAdapter
                        adapter.checkedItems.clear()
                        // Only buckets of type 0 or 1 are checked; with types 0, 1, 2, 0 and 3,
                        // three items end up checked and onSelectionChanged gets 3.
                        adapter.items.forEach { bucket ->
                            if (bucket.bucketType == 0 || bucket.bucketType == 1) {
                                adapter.checkedItems.add(bucket)
                            }
                        }
                        adapter.notifyDataSetChanged()
                        adapter.onSelectionChanged(adapter.checkedItems.size)
                        selectItem.setIconTintList(
                            ColorStateList.valueOf(
                                MaterialColors.getColor(activity, MaterialR.attr.colorPrimary, 0)
                            )
                        )
                    }
                    return true
                }
                return false
            }
        }
    }
}
