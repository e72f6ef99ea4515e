/*
 * Builds, on each call, one object or effect the gallery screen needs, chosen by the mode fixed at
 * construction. The modes give a surface gradient, the all-media list, a tip toast, the surface
 * color, a drag callback helper, the bottom menu adapter or the album adapter. The bottom menu
 * sends taps to LockerGalleryDialogHandler mode 0. The album adapter is wired to three
 * LockerGalleryBucketHandler modes and a mode 1 instance of this class, so each callback's
 * argument must match the cast its handler makes.
 */
package app.locker.ui

import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import app.async.ColorHelper
import app.locker.LockerTouchCallback
import app.editor.ui.BottomMenuAdapter
import app.locker2.BucketAdapter
import app.model2.MediaEntry
import com.google.android.material.R as MaterialR
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/**
 * Action supplier for LockerGalleryActivity
 * Captures both the activity and a mode for sharing patterns
 */
class LockerGalleryActionSupplier(
    private val activity: LockerGalleryActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> ColorHelper.createSurfaceGradient(activity)
            1 -> activity.openMediaList(
                title = activity.getString(R.string.caption_media2),
                isSelectAll = true
            )
            // Leaves multi-select first if it is on, then shows the tip; this branch yields Unit
            // because show() returns nothing.
            2 -> {
                if (activity.mediaAdapter.multiSelect) {
                    activity.toggleSelectionMode()
                }
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_media_tip4),
                    Toast.LENGTH_SHORT
                ).show()
            }
            3 -> ColorHelper.getThemeColor(
                colorAttr = MaterialR.attr.colorSurface,
                context = activity
            )
            4 -> {
                val adapter = activity.mediaAdapter
                // The helper is only built here and is not attached to any RecyclerView, so
                // whoever receives it must attach it.
                ItemTouchHelper(LockerTouchCallback(activity, adapter))
            }
            5 -> {
                // Menu ids 13-16 are handled by LockerGalleryDialogHandler in mode 0
                val menuItems = ArrayList<MediaEntry>()
                val unlockTitle = activity.getString(2131952316)
                menuItems.add(MediaEntry(unlockTitle, 2131231163, 13))
                val deleteTitle = activity.getString(2131951901)
                menuItems.add(MediaEntry(deleteTitle, 2131231029, 14))
                val moveTitle = activity.getString(2131952068)
                menuItems.add(MediaEntry(moveTitle, 2131231094, 15))
                val renameTitle = activity.getString(2131952161)
                menuItems.add(MediaEntry(renameTitle, 2131231040, 16))
                BottomMenuAdapter(
                    context = activity,
                    items2 = menuItems,
                    listener = LockerGalleryDialogHandler(activity, 0)
                )
            }
            else -> {
                // Any mode other than 0 to 5 lands here. The adapter must pass a bucket name
                // String to handler mode 0, an Int position to mode 1 and a List of PrivateBucket
                // to mode 2, while the mode 1 supplier opens the all-media list.
                BucketAdapter(
                    LockerGalleryBucketHandler(activity, 0),
                    LockerGalleryActionSupplier(activity, 1),
                    activity::showCreateAlbumBottomSheet,
                    LockerGalleryBucketHandler(activity, 1),
                    activity::onItemCheckStateChanged,
                    LockerGalleryBucketHandler(activity, 2)
                )
            }
        }
    }
}
