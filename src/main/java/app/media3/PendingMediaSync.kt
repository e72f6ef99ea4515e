/*
 * Brings the stored bucket sort table in line with the given bucket list, then emits true. Buckets
 * of type 2 or 3 are dropped and the rest get sort orders 1, 2, 3 in list order, so [A type 1, B
 * type 3, C type 0] stores A=1, C=2.
 */
package app.media3

import app.model2.PrivateBucket
import app.model2.PrivateBucketSort
import kotlinx.coroutines.flow.FlowCollector

internal class PendingMediaSync(
    private val owner: MediaRepository,
    private val items: List<PrivateBucket>
) {
    suspend operator fun FlowCollector<Boolean>.invoke() {
        val bucketSortDao = owner.database.bucketSortDao()

        val currentAllNames = bucketSortDao.getAll().map { it.bucketName }.toSet()

        val validItems = items.filter {
            it.bucketType != 3 &&
                    it.bucketType != 2
        }
        val validNames = validItems.map { it.bucketName }.toSet()

        // Stored names that are absent from the kept buckets are deleted after the insert.
        val namesToDelete = currentAllNames - validNames

        val sortEntities = validItems.mapIndexed { index, bucket ->
            PrivateBucketSort(
                bucketName = bucket.bucketName,
                sortOrder = index + 1
            )
        }

        if (sortEntities.isNotEmpty()) {
            owner.database.bucketSortDao().insertBuckets(sortEntities)
        }

        if (namesToDelete.isNotEmpty()) {
            owner.database.bucketSortDao().deleteByBucketNames(namesToDelete.toList())
        }

        emit(true)
    }
}
