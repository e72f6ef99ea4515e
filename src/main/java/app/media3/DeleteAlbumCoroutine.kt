/*
 * Removes the album's sort row, inserts a new one under the given name with the album's sort
 * order, updates the private-albums config for bucket type 1, deletes the album's file rows by
 * source name, then emits true.
 */
package app.media3

import app.model2.PrivateBucket
import app.model2.PrivateBucketSort
import kotlinx.coroutines.flow.FlowCollector

class DeleteAlbumCoroutine(private val repository: MediaRepository, private val album: PrivateBucket, private val name:String): suspend (FlowCollector<Boolean>) -> Unit{
	override suspend fun invoke(flow: FlowCollector<Boolean>) {
		repository.database.bucketSortDao().delete(album.bucketName)
		// The delete runs first, so a new name equal to the old bucket name still leaves one row.
		repository.database.bucketSortDao().insert(PrivateBucketSort(name, album.sortOrder))
		if (album.bucketType == 1) {
			repository.configRepository.privateAlbums.updateData(AlbumTrackRemover(album.bucketName, name))
		}
		if (album.fileEntries.isNotEmpty()) {
			repository.database.fileDeleteDao().deleteAlbumFiles(name, album.fileEntries.mapNotNull { d -> (d as app.model2.FileEntry).sourcePrivateName })
		}
		flow.emit(true)
	}
}
