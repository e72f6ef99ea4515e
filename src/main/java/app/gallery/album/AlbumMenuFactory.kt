/*
 * Builds the overflow menu entries for the current album selection as MenuItemData items with
 * numeric ids and localized titles. Entries specific to the selection come first. Then comes
 * either show or hide, depending on whether the hidden screen is open, and lock always comes last.
 */
package app.gallery.album

import android.content.Context
import app.album2.MenuItemData
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import com.brivinor.photoeditor.R

object AlbumMenuFactory {

    @JvmField
    val standardAlbumNames = listOf("Camera", "DCIM", "Screenshots", "Downloads", "Pictures")

    @JvmStatic
    fun buildMenuItems(context: Context, albumItems: ArrayList<*>,
                        isHiddenScreen: Boolean): ArrayList<MenuItemData> {
        val list = ArrayList<MenuItemData>()
        // Only a single selected bucket or group gets entries specific to it. With an empty list
        // or two or more items, only show/hide and lock are returned. Example: one bucket named
        // Camera on a normal screen yields ids 102, 103, 105.
        if (albumItems.size == 1 && albumItems[0] is AlbumBucket) {
            val bucketName = (albumItems[0] as? AlbumBucket)?.albumName
            if (!standardAlbumNames.contains(bucketName)) {
                list += MenuItemData(id = 100,
                    title = context.getString(R.string.action_edit_info))
            }
            list += MenuItemData(id = 102,
                title = context.getString(R.string.tutorial_album_cover_title))
        } else if (albumItems.size == 1 && albumItems[0] is AlbumGroup) {
            list += MenuItemData(id = 101,
                title = context.getString(R.string.action_edit_info))
        }
        // Exactly one of show (104) or hide (103) is added, depending on the screen. Lock is
        // always added last.
        if (isHiddenScreen) {
            list += MenuItemData(id = 104,
                title = context.getString(R.string.action_show))
        } else {
            list += MenuItemData(id = 103,
                title = context.getString(R.string.action_hide))
        }
        list += MenuItemData(id = 105,
            title = context.getString(R.string.action_lock))
        return list
    }
}
