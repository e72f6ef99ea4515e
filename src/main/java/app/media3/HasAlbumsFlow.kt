/*
 * Removes favorite rows whose uri string matches any given entry, and emits true only when at
 * least one row was deleted.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasAlbumsFlow(private val albums: List<FileEntry>, private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val j = repo.database.favoriteMediaDao().deleteByUriStrings(albums.map { it.uri.toString() })
        collector.emit(j as Int > 0)
    }
}
