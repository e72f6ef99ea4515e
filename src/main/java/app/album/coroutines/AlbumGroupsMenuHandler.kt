/*
 * Handles callbacks for AlbumGroupsActivity, with t choosing the meaning of the two arguments.
 * With t 0, p1 is the clicked view and p2 an action id from 7 to 12. That id moves, creates,
 * groups, shares or deletes the selected items, or opens the more menu, and any other id does
 * nothing. With t 1, one item dropped on another either joins a group or starts naming a new album
 * from both. Any other t treats p1 as a MenuItemData and forwards its id to onMenuAction.
 */
package app.album.coroutines

import album.ui.AlbumAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import app.dialog.ConfirmDeleteDialogFragment
import app.album3.AlbumGroupSheet
import app.album3.AlbumNameDialog
import mapping.AlbumItemMapper
import app.album2.MenuItemData
import app.model2.AlbumGroup
import app.model2.AlbumItem
import utils.ShareHelper as ShareUtils
import app.cache.AlbumMediaFiles as MediaUtils

class AlbumGroupsMenuHandler(
    private val activity: AlbumGroupsActivity,
    private val t: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (t) {
            0 -> {
                val view = p1 as View
                val id = p2 as Int
                when (id) {
                    7 -> {
                        // Only AlbumGroup entries in the selection are moved, and the call is
                        // skipped when none remain after filtering.
                        val items = activity.groupAdapter.selectedItems.mapNotNull { it as? AlbumGroup }
                        if (items.isNotEmpty()) {
                            activity.viewModel.moveItemsTo(activity.albumGroupId, ArrayList<AlbumItem>(items))
                        }
                    }

                    8 -> {
                        val dialog = AlbumNameDialog()
                        val bundle = Bundle()
                        // nameType 3 marks this as the plain new-album dialog, unlike the
                        // drag-to-create case below, which passes 4.
                        bundle.putInt("nameType", 3)
                        dialog.arguments = bundle
                        dialog.show(activity.supportFragmentManager, "new_album")
                    }

                    9 -> {
                        // Every selected item is cast to AlbumItem, so a selection holding
                        // anything else throws here. The sheet receives the media type, the
                        // current group as parent, and the mapped items.
                        val albums = activity.groupAdapter.selectedItems.map { item ->
                            AlbumItemMapper.toSimpleItem(item as AlbumItem)
                        }
                        val sheet = AlbumGroupSheet()
                        val bundle = Bundle()
                        bundle.putInt("key_media_type", activity.mediaType)
                        bundle.putLong("key_parent_group_id", activity.albumGroupId)
                        bundle.putParcelableArrayList("key_simple_album_group_items", ArrayList(albums))
                        sheet.arguments = bundle
                        sheet.show(activity.supportFragmentManager, "move_album_group")
                    }

                    10 -> {
                        // An empty selection shows a toast; otherwise the selected media are
                        // passed through flattenAlbums before being shared.
                        val mediaItems = AlbumAdapter.getSelectedItems(activity.groupAdapter)
                        if (mediaItems.isEmpty()) {
                            Toast.makeText(activity, activity.getString(R.string.no_media_selected), Toast.LENGTH_SHORT).show()
                        } else {
                            ShareUtils.shareMedia(activity, MediaUtils.flattenAlbums(mediaItems))
                        }
                    }

                    11 -> {
                        // An empty selection only toggles selection mode. A non-empty selection
                        // whose album and media counts are both zero shows a toast and toggles it
                        // too.
                        if (activity.groupAdapter.selectedItems.isEmpty()) {
                            activity.toggleSelectionMode()
                        } else {
                            val counts = AlbumAdapter.getCounts(activity.groupAdapter)
                            val mediaCount = counts.mediaCount
                            val albumCount = counts.albumCount
                            if (albumCount == 0 && mediaCount == 0) {
                                Toast.makeText(activity, activity.getString(R.string.no_files_selected), Toast.LENGTH_SHORT).show()
                                activity.toggleSelectionMode()
                            } else {
                                // Example: 2 albums and 3 files give the mixed text with both
                                // counts, 2 albums and 0 files give the albums-only text, and 0
                                // albums and 3 files give the files-only text.
                                val message = if (albumCount > 0 && mediaCount > 0)
                                    activity.getString(R.string.album_files_delete_confirm_mixed, albumCount, mediaCount)
                                else if (albumCount > 0)
                                    activity.getString(R.string.album_albums_delete_confirm, albumCount)
                                else if (mediaCount > 0)
                                    activity.getString(R.string.album_files_delete_confirm, mediaCount)
                                else null
                                if (message != null) {
                                    val dialog = ConfirmDeleteDialogFragment.newInstance(message = message)
                                    dialog.show(activity.supportFragmentManager, "")
                                }
                            }
                        }
                    }

                    12 -> activity.onShowAlbumGroupMoreMenu(view)
                }
            }

            1 -> {
                val fromItem = p1 as AlbumItem
                val toItem = p2 as AlbumItem
                // Dropping onto a group moves the dragged item into it. Dropping onto anything
                // else adds both items, dragged one first, to newAlbumMediaList and then asks for
                // a name with nameType 4.
                if (toItem is AlbumGroup) {
                    activity.viewModel.moveItemToGroup(activity.mediaType, fromItem, toItem, activity.albumGroupId)
                } else {
                    activity.newAlbumMediaList.add(fromItem)
                    activity.newAlbumMediaList.add(toItem)
                    val dialog = AlbumNameDialog()
                    val bundle = Bundle()
                    bundle.putInt("nameType", 4)
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, "new_album")
                }
            }

            2 -> {
                val item = p1 as MenuItemData
                val position = p2 as Int
                activity.onMenuAction(item.id)
            }

            else -> {
                val item = p1 as MenuItemData
                val position = p2 as Int
                activity.onMenuAction(item.id)
            }
        }
    }

}
