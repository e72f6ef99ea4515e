/*
 * Routes three kinds of callbacks from the media list screen back into the activity:
 * pull-to-refresh, activity results and toolbar menu clicks. Each instance is built with a kind
 * number that picks the branch, and the numbers mean different things in onActivityResult and in
 * onMenuItemClick. Activity results lead to imports, moves, reloads and bucket restores through
 * the activity and its action view model. Menu clicks either open a popup menu built from a string
 * array or toggle select-all on the media adapter.
 */
package app.media.collect

import android.app.Activity
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import app.album2.MenuItemData
import app.image.PopupMenuWindow
import app.model2.FileEntry
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.ui.list.MediaListActivity

/** Microdispatcher for the ActivityResultCallback, Reloadable and Toolbar.OnMenuItemClickListener functional interface invocations */
internal class MediaListActionHandler(
    private val activity: MediaListActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    /**
     * Every refresh gesture reloads the whole list, and kind is not consulted here.
     */
    override fun onRefresh() = activity.loadMedia()

    /**
     * Each kind reads a different part of the result. Kind 0 reads a picked URI, kind 4 reads a
     * parcelable FileEntry list under key_selected_medias, and kinds 5, 6 and the rest look only
     * at the result code.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A result without data ends here, so selection mode is left as it is.
                val uri = result.data?.data ?: return
                val selected = activity.mediaAdapter.selectedItems
                    // Both paths call toggleSelectionMode. An empty selection shows a toast in
                    // place of the import.
                    if (selected.isEmpty()) {
                        android.widget.Toast.makeText(
                            activity.applicationContext,
                            activity.getString(2131952097), android.widget.Toast.LENGTH_SHORT
                        ).show()
                        activity.toggleSelectionMode()
                    } else {
                        activity.actionViewModel.importFromUri(selected, uri)
                        activity.toggleSelectionMode()
                    }
            }
            4 -> {
                if (result.resultCode != android.app.Activity.RESULT_OK) return
                val selected = IntentCompat.getParcelableArrayListExtra(result.data ?: return, "key_selected_medias", FileEntry::class.java)
                selected?.let {
                    // pendingFiles is set before the version check, so the list is kept on the
                    // activity on both paths.
                    activity.pendingFiles = it
                    // From API 30 the files are moved straight into bucketName. Older releases
                    // only record pending action 3 and ask for write permission, and nothing is
                    // moved here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        activity.moveFiles(activity.bucketName, it)
                    } else {
                        activity.pendingAction3 = 3
                        activity.requestWritePermission()
                    }
                }
            }
            5 -> {
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    // The selection is read when the result arrives, not when the request was
                    // made. The system has moved the items to its trash: only their favourite rows
                    // go (a copy of the selection, which toggleSelectionMode clears).
                    activity.actionViewModel.moveFiles(ArrayList(activity.mediaAdapter.selectedItems))
                    activity.toggleSelectionMode()
                    activity.showUndoSnackbar()
                }
            }
            6 -> {
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    activity.showMoveCopySheet(true)
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // Both branches reload. Only when mediaType is not 6 is selection mode toggled
                    // and a toast shown.
                    if (activity.mediaType == 6) {
                        activity.loadMedia()
                    } else {
                        activity.loadMedia()
                        activity.toggleSelectionMode()
                        Toast.makeText(activity.applicationContext, activity.getString(2131952232), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // On a non-OK result any disabledBuckets are passed to restoreBuckets, and a
                    // null value skips the call.
                    activity.disabledBuckets?.let { activity.actionViewModel.restoreBuckets(it) }
                }
            }
        }
    }

    /**
     * Kind 2 handles only the popup item, and every other kind handles the select-all item.
     * Unknown item IDs return false, so the click is not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        2 -> when (item.itemId) {
            2131362395 -> {
                val view = activity.binding.toolbar.findViewById<View>(2131362395)
                val strings = activity.resources.getStringArray(2130903051).asList()
                val menuItems = strings.map { MenuItemData(title = it) }.toMutableList()
                // The choices made in the popup come back through MediaListClickHandler with kind
                // 2.
                PopupMenuWindow(activity, view, menuItems, MediaListClickHandler(activity, 2)).show()
                true
            }
            else -> false
        }
        else -> when (item.itemId) { // selectAllFiles
            2131362400 -> {
                val menuItem = activity.binding.secondaryToolbar.menu.findItem(2131362400)
                // Equal counts mean everything is selected, so the tap clears the selection. For
                // example, 12 of 12 selected drops to 0, while 5 of 12 selects all 12. An empty
                // list counts as fully selected (0 equals 0) and takes the clearing branch.
                activity.mediaAdapter.let { mediaAdapter ->
                    if (mediaAdapter.selectedItems.size == mediaAdapter.items.size) {
                        mediaAdapter.selectedPositions.clear()
                        val selectedItems = mediaAdapter.selectedItems
                        selectedItems.clear()
                        mediaAdapter.selectionListener(selectedItems.size)
                        mediaAdapter.notifyDataSetChanged()
                        // The icon tint follows the state: colorOnSurface after clearing and
                        // colorPrimary after selecting all, with 0 as the fallback if the
                        // attribute does not resolve.
                        menuItem.iconTintList =
                            ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    activity, com.google.android.material.R.attr.colorOnSurface,
                                    0
                                )
                            )
                    } else {
                        val positions = mediaAdapter.selectedPositions
                        positions.clear()
                        val selectedItems = mediaAdapter.selectedItems
                        selectedItems.clear()
                        val items = mediaAdapter.items
                        selectedItems.addAll(items)
                        // Positions are stored one above each item index, so three items give
                        // positions 1, 2 and 3.
                        items.forEachIndexed { index, _ -> positions.add(index + 1) }
                        // The listener gets the new count before the redraw, for example 12 after
                        // twelve items are selected.
                        mediaAdapter.selectionListener(selectedItems.size)
                        mediaAdapter.notifyDataSetChanged()
                        menuItem.iconTintList =
                            ColorStateList.valueOf(
                                MaterialColors.getColor(
                                    activity, com.google.android.material.R.attr.colorPrimary,
                                    0
                                )
                            )
                    }
                }
                true
            }
            else -> false
        }
    }
}
