/*
 * Loads all files, all images or images matching a query from the database, maps them to FileEntry
 * and emits the list once.
 */
package app.media3

import app.mapper.MediaItemMapper
import app.model2.PrivateDbFile
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.loadMediaList(fetchAll: Boolean, owner: MediaRepository, searchQuery: String?) {
    val dao = owner.database.fileDeleteDao()
    val dbFiles: List<PrivateDbFile> = if (fetchAll) {
        dao.getAllFiles()
    } else {
        if (searchQuery.isNullOrEmpty()) dao.getAllImages() else dao.searchImages(searchQuery)
    }

    // Emit mapped entries
    emit(dbFiles.mapNotNull { MediaItemMapper.toFileEntry(it, owner.localizedContext) })
}
