package app.locker2

import android.view.View
import app.model2.PrivateBucket

/**
 * Long click on a bucket card of type 0 or 1 ([kind]): the bucket is checked and the adapter's
 * onCheckChanged starts selection mode at [position].
 */
class BucketLongClickListener(
    val holder: ThumbnailViewHolder,
    val item: PrivateBucket,
    val position: Int,
    val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val adapter = holder.adapter
        if (!adapter.multiSelect) {
            if (!adapter.checkedItems.contains(item)) adapter.checkedItems.add(item)
            adapter.onCheckChanged(position)
        }
        return true
    }
}
