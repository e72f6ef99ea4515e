/*
 * Adds or removes each tag in the favourite-media table depending on insert, asks the repository
 * to refresh, and emits the insert flag. With an empty tag list nothing is written, but the
 * refresh and emit still happen.
 */
package app.media3

import androidx.room.util.performSuspending
import app.model2.FavoriteMedia
import kotlinx.coroutines.flow.FlowCollector

class TagInsertCoroutine(
    val tags: ArrayList<String>,
    val repository: MediaRepository,
    val insert: Boolean,
) : suspend (FlowCollector<Boolean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        for (tag in tags)
            if (insert) {
                val dao = repository.database.favoriteMediaDao()
                // Each upsert takes its own current time, so tags in one call can get different
                // timestamps.
                val favMedia = FavoriteMedia(tag, System.currentTimeMillis())
                performSuspending(
                    repository.database,
                    false,
                    true) { dao.upsertAdapter.upsert(it, favMedia) }
            }
            else {
                val dao = repository.database.favoriteMediaDao()
                val uriStrings = listOf(tag)
                dao.deleteByUriStrings(uriStrings)
            }
        // The media list carries the favourite mark of each entry: it is queried again.
        repository.refresh()
        collector.emit(insert)
    }

}
