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
        // Per-album entries appear only when exactly one item is selected. A multi-selection gets
        // only hide/show and delete.
        if (albumItems.size == 1 && albumItems[0] is AlbumBucket) {
            val bucketName = (albumItems[0] as? AlbumBucket)?.albumName
            // Standard album names get no edit entry. A null name is not in the list, so it still
            // gets one.
            if (!standardAlbumNames.contains(bucketName)) {
                list += MenuItemData(100, 122,
                    context.getString(R.string.action_edit_info), false, false)
            }
            list += MenuItemData(102, 122,
                context.getString(R.string.action_details), false, false)
        } else if (albumItems.size == 1 && albumItems[0] is AlbumGroup) {
            list += MenuItemData(101, 122,
                context.getString(R.string.action_edit_info), false, false)
        }
        // Exactly one of show (104) or hide (103) is added, depending on the screen. Delete is
        // always added last.
        if (isHiddenScreen) {
            list += MenuItemData(104, 122,
                context.getString(R.string.action_show), false, false)
        } else {
            list += MenuItemData(103, 122,
                context.getString(R.string.action_hide), false, false)
        }
        list += MenuItemData(105, 122,
            context.getString(R.string.action_delete), false, false)
        return list
    }
}
