/*
 * Reacts to the select-medias screen's activity result and its toolbar taps. An OK result reloads
 * the media with true. Of the menu items, one reloads with false, one asks for write access to the
 * selected files, and one opens a popup built from a string array.
 */
package app.media.collect

import android.app.Activity
import android.os.Build
import android.provider.MediaStore
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.Toolbar
import app.album2.MenuItemData
import app.editor.ActionHandler
import app.image.PopupMenuWindow
import com.brivinor.photoeditor.ui.list.SelectMediasActivity

/** Handles the activity result and toolbar menu clicks of [SelectMediasActivity] */
internal class SelectMediasActionHandler(
    private val activity: SelectMediasActivity,
) : ActivityResultCallback<ActivityResult>, Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.loadMedia(true)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        2131362390 -> {
            activity.loadMedia(false)
            true
        }
        2131362396 -> {
            // From API 30 a MediaStore write request covering every selected URI is launched
            // through intentSenderLauncher. Older releases fall back to requestWritePermission.
            val fileEntries = activity.fileAdapter.selectedItems
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intentSender = MediaStore.createWriteRequest(
                    activity.contentResolver,
                    fileEntries.map { it.uri }
                )
                activity.intentSenderLauncher.launch(
                    IntentSenderRequest.Builder(intentSender).build()
                )
            } else {
                activity.requestWritePermission()
            }
            true
        }
        2131362395 -> {
            val anchor = activity.binding.toolbar.findViewById<android.view.View?>(2131362395)
            // If the toolbar has no view with this ID, the click returns false and no popup is
            // shown.
            anchor?.let {
                val strings = activity.resources.getStringArray(2130903050).toMutableList()
                // One of the first two array entries is dropped: the first in selection mode, the
                // second otherwise. The array therefore needs at least two entries.
                if (activity.fileAdapter.selectionMode) {
                    strings.removeAt(0)
                } else {
                    strings.removeAt(1)
                }
                val menuItems = strings.map { MenuItemData(title = it) }
                // The entry picked in the popup is handled by ActionHandler kind 5.
                PopupMenuWindow(
                    activity, it, menuItems, ActionHandler(activity, 5)
                ).show()
                true
            } ?: false
        }
        else -> false
    }
}
