/*
 * Implements a FlowCollector that acts as one of four flow operators, chosen by the integer kind
 * given at construction. For the distinct, drop-while and search kinds, delegate is the downstream
 * collector, tag holds mutable state or the search request, and extra holds a predicate or the
 * repository. For the undispatched kind, delegate is a coroutine context instead. Each emit call
 * is routed by kind and forwards, suppresses or replaces the incoming value. State kept in tag
 * carries over between values of one collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media3

import app.async.MediaUtils
import app.model2.FileEntry
import app.model2.SearchInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class FilteringCollector(
    private val kind: Int,
    private val delegate: Any,
    private val tag: Any?,
    private val extra: Any?
) : FlowCollector<Any?> {

    /**
     * This is cast on every access; the undispatched kind never reads it, because its delegate is
     * a context.
     */
    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?>
        get() = delegate as FlowCollector<Any?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_DISTINCT -> {
                val state = tag as Ref.ObjectRef<Any?>
                // The NULL sentinel marks that nothing has passed yet, so the first value always
                // goes through, even a real null; after that, a value equal to the last forwarded
                // one is dropped.
                if (state.element === NULL || state.element != value) {
                    state.element = value
                    downstream.emit(value)
                }
            }
            KIND_DROP_WHILE -> {
                val state = tag as Ref.BooleanRef
                // Once a value has passed, the predicate is never called again and every later
                // value is forwarded.
                if (state.element) {
                    downstream.emit(value)
                    return
                }
                val predicate = extra as suspend (Any?) -> Boolean
                val dropMore = predicate(value)
                // The first value the predicate rejects flips the flag and is itself emitted.
                if (!dropMore) {
                    state.element = true
                    downstream.emit(value)
                }
            }
            KIND_UNDISPATCHED -> {
                // Emits in the given context without dispatching
                val emitContext = delegate as CoroutineContext
                val emitRef = extra as suspend (Any?) -> Unit
                // Runs the emit function with the value in the context held in delegate, passing
                // tag as the third argument.
                withContextUndispatched(emitContext, value, tag as Any, emitRef)
            }
            // The incoming value is ignored, and the list is rebuilt from repository.pendingFiles
            // on every call; a searchType outside 1 to 6 emits an empty list.
            KIND_SEARCH_INFO -> {
                val searchInfo = tag as SearchInfo
                val repository = extra as MediaRepository
                val filteredVideos = mutableListOf<FileEntry>()

                // Function to get date range in milliseconds
                fun getTimeRange(searchType: Int): Pair<Long, Long> {
                    return when (searchType) {
                        1 -> MediaUtils.getThisWeekRange()      // This week
                        2 -> MediaUtils.getLastWeekRange()       // Last week
                        3 -> MediaUtils.getThisMonthRange()     // This month
                        4 -> MediaUtils.getLastMonthRange()     // Last month
                        else -> 0L to 0L                        // Default case
                    }
                }

                when (searchInfo.searchType) {
                    1, 2, 3, 4 -> {
                        // Get date range based on searchType
                        val (startUnixTime, endUnixTime) = getTimeRange(searchInfo.searchType)
                        // Filter files by date range, compared in seconds
                        repository.pendingFiles.forEach { file ->
                            if (file.dateTaken in (startUnixTime / 1000)..(endUnixTime / 1000)) {
                                filteredVideos.add(file)
                            }
                        }
                    }
                    5 -> {
                        // Search by specific year
                        repository.pendingFiles.forEach { file ->
                            val fileYear = MediaUtils.getYear(file.dateTaken * 1000) // Convert to milliseconds
                            if (fileYear == searchInfo.currentYear) {
                                filteredVideos.add(file)
                            }
                        }
                    }
                    6 -> {
                        // Search by name (case-insensitive)
                        val searchFolderName = searchInfo.showName
                        repository.pendingFiles.forEach { file ->
                            if (file.name.equals(searchFolderName, ignoreCase = true)) {
                                filteredVideos.add(file)
                            }
                        }
                    }
                }
                downstream.emit(filteredVideos)
            }
        }
    }

    companion object {
        const val KIND_SEARCH_INFO = 0
        const val KIND_DISTINCT = 1
        const val KIND_DROP_WHILE = 2
        const val KIND_UNDISPATCHED = 3
    }
}
