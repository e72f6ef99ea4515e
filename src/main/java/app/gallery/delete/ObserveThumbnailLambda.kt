package app.gallery.delete

import android.content.res.Resources
import android.view.ViewGroup
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

// Converts a dp value to pixels as Int (rounded) or Float
private inline fun <reified T : Number> Int.dpToPx(): T {
    // The product is rounded only for Int; e.g. density 2.0 and 16 dp gives 32f, or 32 as Int.
    val px = Resources.getSystem().displayMetrics.density * this
    // Any type argument other than Int or Float throws at runtime.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

internal suspend fun PhotosFragment.observeThumbnail() {
        mediaViewModel.headerHeight.collectLatest { topInset ->
            // Update adapter header and footer padding
            photosAdapter.headerTopPadding = topInset - 16.dpToPx<Int>()
            photosAdapter.headerBottomPadding = 0
            photosAdapter.notifyItemChanged(0)
            // Position 0 is the header and items.size + 1 the footer, after all items.
            photosAdapter.notifyItemChanged(photosAdapter.items.size + 1)

            // Update header margins
            val headerLayoutParams =
                binding!!.overlayPlayButton.layoutParams as ViewGroup.MarginLayoutParams
            headerLayoutParams.topMargin = topInset + 30.dpToPx<Int>()
            headerLayoutParams.bottomMargin = 30.dpToPx<Int>()
            // Reassigning layoutParams makes the view lay out again with the new margins.
            binding!!.overlayPlayButton.layoutParams = headerLayoutParams

            // Update progress
            val circleSize = binding!!.swipeRefresh.progressCircleDiameter
            // E.g. inset 100, diameter 40, density 2: range 60..188.
            val start = topInset - circleSize
            val end = start + 64.dpToPx<Int>()
            binding!!.swipeRefresh.setProgressViewOffset(false, start, end)
        }
    }
