/*
 * Runs the actions behind the locker gallery's menus. Mode 0 takes a View and a menu id from the
 * bottom menu and acts on the albums checked in the media adapter: unlock, delete, move or rename.
 * Other modes take a popup MenuItemData and its position, match it by title, and open the
 * all-media list, the new album dialog or the security settings screen. Both paths read state from
 * the activity and hand the real work to its view models or to dialog fragments.
 */
package app.locker.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.dialog.MessageDialogFragment
import app.mediadetails.FolderPickerSheet
import app.model2.FileEntry
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity

/**
 * Dialog handler for LockerGalleryActivity
 * Captures both the activity and a mode for sharing patterns
 */
internal class LockerGalleryDialogHandler(
    private val activity: LockerGalleryActivity,
    private val mode: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        return when (mode) {
            // The casts throw ClassCastException if a caller passes other types, and the result is
            // Unit either way.
            0 -> handleViewHandler(p1 as View, p2 as Int)
            else -> handleActionSupplier(p1 as MenuItemData, p2 as Int)
        }
    }

    private fun handleViewHandler(view: View, eventType: Int) {
        // Ids other than 13 to 16 do nothing.
        when (eventType) {
            // Unlock the files of the checked albums
            13 -> {
                val checkedItems = activity.mediaAdapter.checkedItems
                val allFileEntries = arrayListOf<FileEntry>()
                // Flattens the files of every checked bucket into one list; because the cast is
                // unchecked, a wrong element type only fails later, when an entry is read.
                checkedItems.forEach { bucket ->
                    @Suppress("UNCHECKED_CAST") allFileEntries.addAll(bucket.fileEntries as List<FileEntry>)
                }
                if (allFileEntries.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.data_entry1),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.bucketViewModel.restoreMedia(0, allFileEntries)
                }
                return
            }
            // Confirm deletion of the checked albums
            14 -> {
                val checkedItems = activity.mediaAdapter.checkedItems
                if (checkedItems.isEmpty()) {
                    return
                }
                val count = checkedItems.size
                // Fewer than two picks the singular strings. For a count of 1 the title gets the
                // count and the message gets none, while for a count of 3 both title and message
                // are formatted with 3.
                val dialogTitle = if (count < 2) {
                    activity.getString(R.string.dialog_title3, count)
                } else {
                    activity.getString(R.string.dialog_title5, count)
                }
                val dialogMessage = if (count < 2) {
                    activity.getString(R.string.dialog_message3)
                } else {
                    activity.getString(R.string.dialog_message5, count)
                }
                // Title and message go through the fragment's arguments rather than a constructor,
                // so they survive the fragment being recreated.
                val messageDialog = MessageDialogFragment()
                val args = Bundle()
                args.putString("title", dialogTitle)
                args.putString("message", dialogMessage)
                messageDialog.arguments = args
                messageDialog.show(activity.supportFragmentManager, "")
                return
            }
            // Move the files of the checked albums to another album
            15 -> {
                val checkedItems = activity.mediaAdapter.checkedItems
                val allFileEntries = arrayListOf<FileEntry>()
                checkedItems.forEach { bucket ->
                    @Suppress("UNCHECKED_CAST") allFileEntries.addAll(bucket.fileEntries as List<FileEntry>)
                }
                if (allFileEntries.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.data_entry6),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The checked albums' names, with duplicates removed, are passed under
                    // disableBuckets; checked albums A, A and B give A and B.
                    val disableAlbums = activity.mediaAdapter.checkedItems.map { bucket ->
                        bucket.bucketName
                    }.distinct()
                    val folderPicker = FolderPickerSheet()
                    val args = Bundle()
                    args.putBoolean("isMove", true)
                    args.putInt("mediaListType", 6)
                    // Copied into ArrayLists because Bundle's list setters take ArrayList.
                    args.putParcelableArrayList("fileEntries", ArrayList(allFileEntries))
                    args.putStringArrayList("disableBuckets", ArrayList(disableAlbums))
                    folderPicker.arguments = args
                    folderPicker.show(activity.supportFragmentManager, "move_copy_album")
                }
                return
            }
            // Rename the first checked album
            16 -> {
                val checkedItems = activity.mediaAdapter.checkedItems
                // Only the first checked album is renamed. With none checked nothing opens, and a
                // null name leaves defaultName out of the arguments.
                val selectedAlbum = checkedItems.getOrNull(0)
                if (selectedAlbum != null) {
                    val albumDialog = AlbumNameDialog()
                    val args = Bundle()
                    args.putInt("nameType", 5)
                    val bucketName = selectedAlbum.bucketName
                    bucketName?.let { args.putString("defaultName", it) }
                    albumDialog.arguments = args
                    albumDialog.show(activity.supportFragmentManager, "new_album")
                }
                return
            }
        }
    }

    private fun handleActionSupplier(menuItem: MenuItemData, position: Int) {
        // The titles are read fresh on each pick and compared with the chosen item's title. The
        // position argument is not used, and a title that matches none of the three does nothing.
        val allItemsTitle = activity.getString(R.string.caption_media2)
        val newAlbumTitle = activity.getString(R.string.caption_album)
        val vaultSettingsTitle = activity.getString(R.string.caption_settings)

        when (menuItem.title) {
            allItemsTitle -> {
                activity.openMediaList(
                    title = activity.getString(R.string.caption_media2),
                    isSelectAll = true
                )
            }
            newAlbumTitle -> {
                val albumDialog = AlbumNameDialog()
                val args = Bundle()
                args.putInt("nameType", 0)
                albumDialog.arguments = args
                albumDialog.show(activity.supportFragmentManager, "new_album")
            }
            vaultSettingsTitle -> {
                val intent = Intent(activity, SecuritySettingsActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
