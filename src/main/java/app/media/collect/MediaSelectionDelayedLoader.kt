/*
 * Waits 100ms, then starts the chunked load of the chosen bucket's media in the activity's
 * lifecycle scope.
 */
package app.media.collect

import androidx.lifecycle.lifecycleScope
import app.model2.MediaBucketList
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 延迟 100ms 后，分块加载所选相册中的媒体。 */
internal class MediaSelectionDelayedLoader(
    private val activity: MediaSelectionActivity,
    private val bucket: MediaBucketList,
) {
    suspend fun run() {
        delay(100L)
        val list = bucket.mediaList
        val act = activity
        // run returns as soon as this launch is made. Adding the loader's own first delay, the
        // first chunk appears about 200ms after run starts.
        act.lifecycleScope.launch {
            ChunkedListLoader(list as List<app.model2.FileEntry>, act).run()
        }
    }
}
