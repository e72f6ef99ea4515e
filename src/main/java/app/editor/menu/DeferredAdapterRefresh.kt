/*
 * Performs one of several deferred actions chosen by id, casting view to the type that case needs.
 * A wrong type throws ClassCastException, and any id outside 0 to 5 takes the AlbumListFragment
 * branch. enableAt is a height for case 0 and an adapter position for the three list cases, and it
 * is passed straight through in cases 1, 3 and 4. Cases 2 and 5 and the default case share one
 * pattern: they find the view holder at position enableAt and hand it to the screen's item touch
 * helper.
 */
package app.editor.menu

import androidx.core.content.res.ResourcesCompat
import app.album.coroutines.AlbumListFragment
import app.binding.ActivityAlbumGroupBinding
import app.binding.ActivityLockerGalleryBinding
import app.binding.FragmentAlbumsBinding
import com.google.android.material.sidesheet.SideSheetBehavior
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/** Runs one of several deferred actions; [id] selects the action and [view] is its target. */
class DeferredAdapterRefresh(val view: Any, val enableAt: Int, val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                (view as CanvasSizeMenuSheet).sizeAdapter.apply {
                    // isEnabled guards the refresh, so later runs leave maxHeight and the list
                    // unchanged.
                    if (!isEnabled) {
                        maxHeight = enableAt
                        notifyDataSetChanged()
                        isEnabled = true
                    }
                }
            }
            1 -> SlideshowTextureView.setTransitionCurrent(view as SlideshowTextureView, enableAt)
            2 -> {
                val activity = view as LockerGalleryActivity
                val holder = (activity.binding as ActivityLockerGalleryBinding).recycler
                    .findViewHolderForAdapterPosition(enableAt)
                // Null when that position has no laid-out holder, in which case the action is
                // skipped.
                if (holder != null) {
                    activity.itemTouchHelper.value.q(holder)
                }
            }
            3 -> ResourcesCompat.FontCallback.b(view as ResourcesCompat.FontCallback, enableAt)
            4 -> SideSheetBehavior.b(view as SideSheetBehavior<*>, enableAt)
            5 -> {
                val activity = view as AlbumGroupsActivity
                val holder = (activity.binding as ActivityAlbumGroupBinding).recycler
                    .findViewHolderForAdapterPosition(enableAt)
                if (holder != null) {
                    activity.itemTouchHelper.value.q(holder)
                }
            }
            else -> {
                val fragment = view as AlbumListFragment
                // binding!! throws NullPointerException if the fragment's binding is null when
                // this runs.
                val holder = (fragment.binding!! as FragmentAlbumsBinding).recycler
                    .findViewHolderForAdapterPosition(enableAt)
                if (holder != null) {
                    fragment.itemTouchHelper.value.q(holder)
                }
            }
        }
    }
}
