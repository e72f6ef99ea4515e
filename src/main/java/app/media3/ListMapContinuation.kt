/*
 * Emits a single flat list in group order for one media type. Each group's name is followed by
 * whatever collectEntryPaths appends for it.
 */
package app.media3

import kotlinx.coroutines.flow.FlowCollector

class ListMapContinuation(private val repository: MediaRepository, private val mode: Int) :
    suspend (FlowCollector<List<String?>>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<List<String?>>) {
        val paths = mutableListOf<String?>()
        repository.database.albumGroupDao().getGroupsByMediaType(mode)
            .forEach {
                paths.add(it.group.groupName)
                repository.collectEntryPaths(it, paths)
            }
        // If there are no groups, an empty list is still emitted once.
        p1.emit(paths)
    }

}
