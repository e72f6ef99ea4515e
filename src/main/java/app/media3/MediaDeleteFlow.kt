/*
 * Applies the soft or hard delete used for single items to every file of the given albums, then
 * removes those albums from the private-albums config in both cases, and emits true.
 */
package app.media3

import app.model2.FileEntry
import app.model2.PrivateBucket
import kotlinx.coroutines.flow.FlowCollector

class MediaDeleteFlow(private val entries: ArrayList<PrivateBucket>, private val repository: MediaRepository, private val deleteFiles:Boolean): suspend (FlowCollector<Boolean>) -> Unit{
	override suspend fun invoke(flow: FlowCollector<Boolean>) {
		val dao = repository.database.fileDeleteDao()
		val bucketNames = entries.map { d -> d.bucketName }
		val fileEntries = mutableListOf<FileEntry>()
		// Files from all albums are merged so each DAO call runs once over the whole selection
		// rather than once per album.
		entries.forEach { @Suppress("UNCHECKED_CAST") fileEntries.addAll(it.fileEntries as List<FileEntry>) }
		if (!deleteFiles){
			dao.setDeleted(fileEntries.map { d -> d.sourcePrivateName }, true)
		}
		else {
			fileEntries.forEach {
				repository.appContext.contentResolver.delete(it.uri, null, null)
			}
			dao.deleteByFileNames(fileEntries.map { d -> d.sourcePrivateName })
			repository.database.bucketSortDao().deleteByBucketNames(bucketNames)
		}
		repository.configRepository.privateAlbums.updateData { it.removeAlbums(bucketNames) }
		flow.emit(true)
	}
}
