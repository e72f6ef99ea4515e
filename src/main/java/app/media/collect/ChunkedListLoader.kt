package app.media.collect

import app.model2.FileEntry
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import kotlinx.coroutines.delay

/**
 * Fills the media adapter with [sourceList] in chunks of 100 items. The first chunk replaces the adapter's contents after 100ms; each later chunk is appended after 30ms.
 */
internal class ChunkedListLoader(
    /** 要插入媒体适配器的 FileEntry 对象。 */
    private val sourceList: List<app.model2.FileEntry>,
    private val activity: MediaSelectionActivity,
) {
    suspend fun run() {
        val chunks = sourceList.chunked(100).iterator()
        // An empty source list returns here without clearing the adapter.
        if (!chunks.hasNext()) return

        chunks.next().let { chunk ->
            delay(100L)
            val adapter = activity.mediaAdapter
            val adapterList = adapter.items
            adapterList.clear()
            adapterList.addAll(chunk)
            adapter.notifyDataSetChanged()
            activity.binding.mediaRecycler.scrollToPosition(0)
        }

        while (chunks.hasNext()) {
            val chunk = chunks.next()
            delay(30L)
            val adapter = activity.mediaAdapter
            val adapterList = adapter.items
            adapterList.addAll(chunk)
            // Start is the old size: with chunks of 100, 100 and 50, the third gives 250 minus 50,
            // so start 200.
            adapter.notifyItemRangeInserted(adapterList.size - chunk.size, chunk.size)
            activity.binding.mediaRecycler.scrollToPosition(0)
        }
    }
}
