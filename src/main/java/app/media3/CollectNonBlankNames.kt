/*
 * Deletes trash rows whose file names match the entries' non-empty private names, then emits
 * whether any row was removed.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Boolean>.collectNonBlankNames(
    entries: List<FileEntry>,
    repository: MediaRepository
) {
    val deleteCount = repository.database.mediaTrashDao().deleteByFileNames(ArrayList(entries.map { it.sourcePrivateName }.filter { !it.isNullOrEmpty() }))

    emit(deleteCount > 0)
}
