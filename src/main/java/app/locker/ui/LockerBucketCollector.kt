package app.locker.ui

import app.binding.ActivityLockerGalleryBinding
import app.model2.PrivateBucket
import app.ui.WindowStyleUtils
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The private-bucket list of LockerGalleryActivity (GalleryCollector index 0).
 */
class LockerBucketCollector(val owner: LockerGalleryActivity) : FlowCollector<List<PrivateBucket>?> {
    override suspend fun emit(value: List<PrivateBucket>?) {
        val adapter = owner.mediaAdapter
        // A null list leaves the adapter's current items unchanged.
        if (value != null) {
            // The whole list is replaced, so the full data-set refresh is needed.
            adapter.items.clear()
            adapter.items.addAll(value)
            adapter.notifyDataSetChanged()
        }
        (owner.binding as ActivityLockerGalleryBinding).swipeRefreshLayout.isRefreshing = false

        // The guide is shown only when there are more than two entries.
        if (value != null && value.size > 2) {
            WindowStyleUtils.launchActivityWhenResumed(owner) {
                gridTipPresenter(owner, true)
            }
        }
    }
}
