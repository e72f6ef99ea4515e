/*
 * Runs one of three main-activity UI updates chosen by index. Index 0 syncs the visible page's
 * selection mode and swipe refresh with barsHidden and swaps the app bar and selection bar by
 * alpha. Index 1 recomputes bar heights. Any other index restores the default title and bottom
 * bar, but only while the bars are shown.
 */
package app.photoeditor.main

import android.view.View
import app.album.coroutines.AlbumListFragment
import app.gallery.delete.PhotosFragment
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.main.MainActivity

class MainActivityRunnable(
    val mainActivity: MainActivity,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                mainActivity.binding.appBarLayout.visibility = View.VISIBLE
                mainActivity.binding.selectionTopBar.visibility = View.VISIBLE

                // The visible page's fragment is found by the tag "f" plus the current item, for
                // example "f1" on the second page.
                val fragment =
                    mainActivity.supportFragmentManager.findFragmentByTag("f${mainActivity.binding.viewPager.currentItem}")
                if (fragment is PhotosFragment) {
                    val barsHidden = mainActivity.barsHidden
                    fragment.photosAdapter.setSelectionMode(barsHidden)
                    // Pull-to-refresh is disabled while selection mode is on, so a swipe cannot
                    // reload the list under a selection.
                    fragment.binding!!.swipeRefresh.isEnabled = !barsHidden
                } else if (fragment is AlbumListFragment) {
                    val barsHidden = mainActivity.barsHidden
                    fragment.albumAdapter.setSelectMode(barsHidden)
                    fragment.binding!!.refreshLayout.isEnabled = !barsHidden
                    // The picker state is reset only when leaving selection mode.
                    if (!barsHidden) fragment.pickerHelper.value.reset()
                }

                // Both bars stay VISIBLE, and alpha decides which one shows. With barsHidden true
                // the app bar is 0 and the selection bar is 1; with barsHidden false it is the
                // reverse.
                mainActivity.binding.appBarLayout.alpha =
                    if (mainActivity.barsHidden) 0F else 1F
                mainActivity.binding.selectionTopBar.alpha =
                    if (mainActivity.barsHidden) 1F else 0F
            }

            1 -> mainActivity.updateBarHeights()
            else -> {
                if (!mainActivity.barsHidden) {
                    mainActivity.binding.topAppBar.title = mainActivity.getString(R.string.note_all_images)
                    mainActivity.binding.selectionTopBar.visibility = View.GONE
                    mainActivity.adjustBottomBar()
                }
            }
        }
    }
}
