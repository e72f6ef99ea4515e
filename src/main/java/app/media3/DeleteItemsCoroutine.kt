/*
 * Either flags the given entries as deleted, or, when deleteFiles is set, deletes each through the
 * content resolver and then removes their file rows and their albums' sort rows; true is emitted
 * either way.
 */
package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

class DeleteItemsCoroutine(private val repository: MediaRepository, private val deleteFiles:Boolean, private val items:List<FileEntry>): suspend (FlowCollector<Boolean>) -> Unit {
	override suspend fun invoke(flow: FlowCollector<Boolean>) {
		val dao = repository.database.fileDeleteDao()
		if (deleteFiles.not()) {
			dao.setDeleted(items.map { d -> d.sourcePrivateName }, true)
		}
		else {
			items.forEach {
				repository.appContext.contentResolver.delete(it.uri, null, null)
			}
			dao.deleteByFileNames(items.map { d -> d.sourcePrivateName })
			val bucketNames = mutableListOf<String>()
			// Each item adds its album's bucket name, so the list may hold duplicates.
			items.forEach { bucketNames.add(it.bucketName) }
			repository.database.bucketSortDao().deleteByBucketNames(bucketNames)
		}
		flow.emit(true)
	}
}
