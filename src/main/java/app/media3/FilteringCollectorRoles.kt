package app.media3

import app.async.MediaUtils
import app.model2.FileEntry
import app.model2.SearchInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * The project role of the merged FilteringCollector.kt (out for good): kind 0, the search filter.
 * Kinds 1-3 there are kotlinx's distinctUntilChanged, dropWhile and undispatched-emit collectors.
 *
 * One collector serves four behaviours chosen by kind. The meaning and cast of delegate, tag and
 * extra depend on kind, and a mismatched type throws ClassCastException.
 */
class FilteringCollector(
    private val kind: Int,
    private val delegate: Any,
    private val tag: Any?,
    private val extra: Any?
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?>
        get() = delegate as FlowCollector<Any?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            KIND_SEARCH_INFO -> {
                val searchInfo = tag as SearchInfo
                val repository = extra as MediaRepository
                val filteredVideos = mutableListOf<FileEntry>()

                // Function to get date range in milliseconds
                fun getTimeRange(searchType: Int): Pair<Long, Long> {
                    // Ranges are in milliseconds. Any other type returns 0 to 0.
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
                // Any searchType other than 1 to 6 emits an empty list.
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
