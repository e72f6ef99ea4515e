/*
 * Follows headerHeight and, from each value, recomputes the adapter's firstSpan and the refresh
 * spinner's offset range.
 */
package app.album.coroutines

import android.content.res.Resources
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AlbumListFragment.observeProgressOffset(
) {
    sharedViewModel.headerHeight.collectLatest { offsetTop ->
        val firstSpan = if (mediaType == 0) {
            offsetTop
        } else {
            // 4dp converted to pixels
            offsetTop - (Resources.getSystem().displayMetrics.density * 4 + 0.5f).toInt()
        }
        albumAdapter.apply {
            this.firstSpan = firstSpan
            notifyItemChanged(0)
        }
        binding!!.refreshLayout.let {
            // The spinner starts one circle diameter above offsetTop and travels 64dp; offsetTop
            // 200, diameter 80 and density 2 give start 120 and end 248.
            val start = offsetTop - it.progressCircleDiameter
            // 64dp converted to pixels
            val end = (Resources.getSystem().displayMetrics.density * 64 + 0.5f).toInt() + start
            it.setProgressViewOffset(false, start, end)
        }
    }
}
