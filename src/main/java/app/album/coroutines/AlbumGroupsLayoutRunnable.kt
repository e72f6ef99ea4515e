/*
 * Runs one of three layout steps on AlbumGroupsActivity's binding, chosen by t. Case 0 shows the
 * toolbar and bottom bars and switches between the normal toolbar and the selection bar by alpha,
 * resetting the swipe callback when selection is off. Case 1 hides the toolbar once selection mode
 * is off. Other values place the bars, the floating button and the refresh spinner from measured
 * heights and insets.
 */
package app.album.coroutines

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import app.binding.ActivityAlbumGroupBinding
import app.gallery.album.ReorderSwipeCallback
import kotlin.math.roundToInt

class AlbumGroupsLayoutRunnable(
    private val activity: AlbumGroupsActivity,
    private val t: Int
) : Runnable {

    override fun run() {
        when (t) {
            0 -> {
                val b = activity.binding as ActivityAlbumGroupBinding
                b.toolbarLayout.visibility = View.VISIBLE
                b.bottomLayout.visibility = View.VISIBLE

                val adapter = activity.groupAdapter
                adapter.setSelectMode(activity.selectionMode)
                if (activity.selectionMode) {
                    b.toolbarLayout.alpha = 0f
                    b.selectionLayout.alpha = 1f
                } else {
                    b.toolbarLayout.alpha = 1f
                    b.selectionLayout.alpha = 0f
                    (activity.sheetController as ReorderSwipeCallback).reset()
                }
            }

            1 -> {
                // Selection mode is read when the runnable runs, not when it was created, so a
                // selection begun in between keeps the toolbar shown.
                if (!activity.selectionMode) {
                    val b = activity.binding as ActivityAlbumGroupBinding
                    b.toolbar.title = activity.getString(R.string.album)
                    b.toolbarLayout.visibility = View.GONE
                }
            }

            else -> {
                val b = activity.binding as ActivityAlbumGroupBinding
                // The toolbar is moved up by the selection bar's height and the bottom bar down by
                // the nav height; a view that has not been measured yet reports a height of 0 and
                // is left unshifted.
                activity.toolbarOffset = b.selectionLayout.height.toFloat()
                b.toolbarLayout.translationY = -activity.toolbarOffset.toFloat()
                b.bottomLayout.translationY = activity.bottomNavHeight.toFloat()

                val params = b.floatingButton.layoutParams as ViewGroup.MarginLayoutParams
                val base = activity.bottomInsetHeight
                // 8 dp in px, rounded, plus the bottom inset. For example, density 2 gives 16;
                // with a 48 px inset the margin is 64.
                params.bottomMargin = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
                params.bottomMargin += base
                b.floatingButton.layoutParams = params

                // For example, density 3 gives 64 * 3 = 192, so end
                // is always top + 192 px.
                val top = activity.headerHeight - b.refreshLayout.progressCircleDiameter
                val end = top + (Resources.getSystem().displayMetrics.density * 64).roundToInt()
                b.refreshLayout.setProgressViewOffset(false, top, end)
            }
        }
    }
}
