/*
 * Applies each UI state from the media selection flow to the screen. A success fills the bucket
 * adapter and starts the chunked media load, an error hides the overlay and shows the bottom
 * views, and a loading state puts up an overlay once.
 */
package app.media.collect

import androidx.lifecycle.lifecycleScope
import app.gallery.adapter.BucketListAdapter
import app.editor.views.LifecycleOverlay
import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.SuccessResult2
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import kotlinx.coroutines.launch

/** 对媒体流事件的响应，处理适配器、叠加层和底部视图。 */
internal class MediaSelectionStateObserver(
    private val activity: MediaSelectionActivity,
) {
    suspend fun handle(state: Any?) {
        when (state) {
            is SuccessResult2<*> -> {
                activity.binding3?.hide(false)
                val adapter = activity.albumAdapter
                // The first bucket becomes the shown one. With no buckets the selector text is
                // null and the loader gets an empty list, so it returns without touching the media
                // adapter.
                val buckets = state.data as List<app.model2.MediaBucketList>
                adapter.buckets.clear()
                adapter.buckets.addAll(buckets)
                adapter.notifyDataSetChanged()
                val first = buckets.firstOrNull()
                activity.binding.bucketSelector.text = first?.bucket
                val items = first?.mediaList ?: emptyList<Any?>()
                // The load runs in lifecycleScope and not inside this call, so a newer state
                // arriving through collectLatest does not cancel it.
                activity.lifecycleScope.launch { ChunkedListLoader(items as List<app.model2.FileEntry>, activity).run() }
                // The bottom views are made visible only when the bucket list is empty.
                MediaSelectionActivity.setBottomViewsVisible(activity, buckets.isEmpty())
            }
            is ErrorResult2 -> {
                activity.binding3?.hide(true)
                MediaSelectionActivity.setBottomViewsVisible(activity, true)
            }
            is LoadingState -> {
                // An overlay is created only while no buckets are shown and no overlay exists yet,
                // so repeated loading states do not stack overlays.
                if ((activity.albumAdapter).buckets.isEmpty() && activity.binding3 == null) {
                    activity.binding3 = LifecycleOverlay(
                        activity.lifecycle, activity.binding.contentLayout,
                        MediaSelectionProvider(activity, 4) as () -> Unit
                    )
                }
            }
            else -> Unit
        }
    }
}
