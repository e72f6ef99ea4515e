/*
 * Wraps a downstream collector and narrows each emitted FileEntry list by a mode code and a bucket
 * id before passing it on. A timestamp of Long.MIN_VALUE means no bucket restriction; any other
 * value is compared with each entry's bucketId.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCollector(
    private val downstream: FlowCollector<List<FileEntry>>,
    private val filterMode: Int,
    private val timestamp: Long,
) : FlowCollector<List<FileEntry>> {

    override suspend fun emit(value: List<FileEntry>) {
        var result = value

        // Codes other than -1, 0, 1, 3 and 4, such as 2, fall to the default and produce an empty
        // list.
        when (filterMode) {
            -1 -> // Videos only
                result = if (timestamp == Long.MIN_VALUE) {
                    value.filter { it.isVideo }
                } else {
                    value.filter { it.isVideo && it.bucketId == timestamp }
                }
            0 -> // Both, filtered by bucket
                if (timestamp != Long.MIN_VALUE) {
                    result = value.filter { it.bucketId == timestamp }
                }
            1 -> // Images only
                result = if (timestamp == Long.MIN_VALUE) {
                    value.filter { !it.isVideo }
                } else {
                    value.filter { !it.isVideo && it.bucketId == timestamp }
                }
            3 ->  // All media (no filter needed)
                Unit
            // This mode ignores timestamp, so favorites from every bucket pass.
            4 -> // Favorites
                result = value.filter { it.isFavorite }
            else -> // Default: empty
                result = emptyList()
        }

        // Downstream gets exactly one list per upstream emit, even when the filter leaves it
        // empty.
        downstream.emit(result)
    }
}
