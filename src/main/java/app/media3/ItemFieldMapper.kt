/*
 * Takes emitted values and passes them on in one of two ways, chosen by kind: kind 0 turns a
 * FileEntry list into distinct, sorted bucket names for a downstream collector, and any other kind
 * sends each value into a channel tagged with order.
 */
package app.media3

import app.model2.FileEntry
import app.async.ItemSortComparator as SortComparator
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class ItemFieldMapper(
    private val delegate: Any,
    private val order: Int,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val files = value as List<FileEntry>
                // An order of -1 keeps only video entries and passes 13 to the comparator instead
                // of 14; any other order keeps every entry.
                val grouped = if (order == -1) files.filter { it.isVideo } else files
                val distinctGroups = grouped.map { it.bucketName }
                    .distinct()
                    .sortedWith(SortComparator(if (order == -1) 13 else 14))

                (delegate as FlowCollector<List<String?>>).emit(distinctGroups)
            }

            else -> {
                // Forwards the value tagged with its source index, then lets other collectors run.
                (delegate as SendChannel<IndexedValue<Any?>>).send(IndexedValue(order, value))
                yield()
            }
        }
    }
}
