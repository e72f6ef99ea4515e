/*
 * Adds a private bucket sort row for the key, placed after the current highest sort order, then
 * records the key as a private album and emits true.
 */
package app.media3

import androidx.room.util.performSuspending
import app.editor.render.DispatchingLambda
import app.editor.render.MediaQueryLambda
import app.model2.PrivateBucketSort
import kotlinx.coroutines.flow.FlowCollector

class IncrementCounter(
  private val repository: MediaRepository,
  private val key: String,
) {
  suspend fun run(collector: FlowCollector<Boolean>) {
    val queryDao = repository.database.bucketSortDao()
    val count = queryDao.getMaxSortOrder()
    val dao = repository.database.bucketSortDao()
    // A null maximum (no rows yet) gives order 1; a maximum of 4 gives 5.
    val sort = PrivateBucketSort(key, (count ?: 0) + 1)
    performSuspending(dao.database, false, true, DispatchingLambda(5, dao, sort))
    repository.configRepository.updatePrivateAlbum(key)
    collector.emit(true)
  }
}
