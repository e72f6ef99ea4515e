/*
 * Deletes the given entries through the repository and emits that call's boolean result.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckFlow(private val items: List<FileEntry>, private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(v: FlowCollector<Boolean>) {
        val b = repo.deleteFiles(items)
        v.emit(b)
    }
}
