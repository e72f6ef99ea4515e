/*
 * Drives smooth scrolling that ends with the target item's midpoint on the RecyclerView's
 * midpoint, at a pace set by screen density; every value of kind yields the same distance and
 * speed.
 */
package app.editor

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class FitSmoothScroller(context: Context?, val kind: Int) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return when (kind) {
            // Example: box 0..1000 has midpoint 500 and view 100..300 has midpoint 200, so the
            // view shifts by 300; snapPreference plays no part.
            0 -> ((boxStart + boxEnd) / 2) - ((viewStart + viewEnd) / 2)
            1 -> ((boxStart + boxEnd) / 2) - ((viewStart + viewEnd) / 2)
            2 -> ((boxStart + boxEnd) / 2) - ((viewStart + viewEnd) / 2)
            else -> ((boxStart + boxEnd) / 2) - ((viewStart + viewEnd) / 2)
        }
    }

    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return when (kind) {
            // Milliseconds per pixel: 0.5 at 160 dpi and about 0.17 at 480 dpi, so one inch of
            // travel takes 80 ms on any density.
            0 -> 80.0f / displayMetrics.densityDpi
            1 -> 80.0f / displayMetrics.densityDpi
            2 -> 80.0f / displayMetrics.densityDpi
            else -> 80.0f / displayMetrics.densityDpi
        }
    }
}
