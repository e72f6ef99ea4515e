/*
 * A Runnable that applies one of three view updates to MediaListActivity, chosen by the kind fixed
 * at construction. Kind 0 syncs the adapter's multi-select flag with the activity's selectionMode,
 * reports the selection count and sets which toolbar layer is opaque. Kind 1 resets and hides the
 * secondary toolbar once selection mode is off. Any other kind reads the toolbar's measured height
 * and positions the secondary toolbar, bottom bar, floating button and refresh spinner from sizes
 * stored on the activity.
 */
package app.media.collect

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlin.math.roundToInt

internal class MediaListUpdater(private val activity: MediaListActivity, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.binding.secondaryToolbarLayout.visibility = View.VISIBLE
                activity.binding.bottomLayout.visibility = View.VISIBLE
                activity.mediaAdapter.apply {
                    multiSelect = activity.selectionMode
                    val items = selectedItems
                    if (!multiSelect) {
                        // Leaving selection mode empties both selection records, so the listener
                        // below is told 0.
                        selectedPositions.clear()
                        items.clear()
                    }
                    val size = items.size
                    // Reports the current count, for example 0 right after leaving selection mode,
                    // or 3 while three items stay selected.
                    selectionListener.invoke(size)
                    notifyDataSetChanged()
                }
                if (activity.selectionMode) {
                    activity.binding.secondaryToolbarLayout.alpha = 0f
                    activity.binding.toolbarLayout.alpha = 1f
                } else {
                    activity.binding.secondaryToolbarLayout.alpha = 1f
                    activity.binding.toolbarLayout.alpha = 0f
                }
            }

            1 -> {
                if (!activity.selectionMode) {
                    activity.binding.secondaryToolbar.title = activity.getString(2131952212)
                    activity.binding.secondaryToolbarLayout.visibility = View.GONE
                }
            }

            else -> {
                // Requires the toolbar layout to have been laid out already. Before layout its
                // height is 0, so nothing gets shifted.
                activity.headerTranslation = activity.binding.toolbarLayout.height
                // Moves the secondary toolbar up by the full header height. For example, a 168 px
                // toolbar places it at translationY -168.
                activity.binding.secondaryToolbarLayout.translationY = -activity.headerTranslation.toFloat()
                activity.binding.bottomLayout.translationY = activity.bottomNavHeight.toFloat()
                val layoutParams = activity.binding.fabButton.layoutParams as ViewGroup.MarginLayoutParams
                // At density 2.0 the bottom margin becomes normalOffset plus 16 px.
                layoutParams.bottomMargin = activity.normalOffset + dp<Int>(8)
                activity.binding.fabButton.layoutParams = layoutParams
                // The spinner starts one diameter above topInsetHeight and ends 64 dp below that
                // start. With a 100 px inset and an 80 px diameter, it starts at 20 and ends at 20
                // + 64 dp.
                val start = activity.topInsetHeight - activity.binding.refreshLayout.progressCircleDiameter
                activity.binding.refreshLayout.setProgressViewOffset(false, start, start + dp<Int>(64))
            }
        }
    }
}

// Converts dp to pixels, returned as the requested number type.
private inline fun <reified T : Number> dp(value: Int): T {
    // At density 2.0, 8 dp gives 16, for Int and Float alike. Uses the system density, not the activity's.
    val px = Resources.getSystem().displayMetrics.density * value
    // Any type other than Int or Float throws, so callers must ask for one of these two.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
