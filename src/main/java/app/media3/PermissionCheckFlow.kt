/*
 * Loads the trash entries through the repository with its localized context and emits them as one
 * list.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionCheckFlow(private val repo: MediaRepository) : Flow<List<FileEntry>> {
    override suspend fun collect(collector: FlowCollector<List<FileEntry>>) {
        val t = repo.loadTrash(repo.localizedContext)
        collector.emit(t)
    }
}
