package app.media3

import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * The main screen's "clear resources" step: removes the files left in the editor's temp and
 * undo/redo cache folders, which nothing else deletes, then emits true.
 */
class RepositoryFlowBlock(private val repository: MediaRepository) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Boolean>) {
        val context = repository.appContext
        listOf(MediaUtils.getTempDirectory(context), MediaUtils.getUndoRedoCacheDirectory(context)).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        flow.emit(true)
    }
}
