/*
 * Copies each entry back into shared media storage: it inserts a MediaStore row with the entry's
 * name, type, dates and orientation, streams the bytes in, writes EXIF dates for non-GIF images
 * and deletes the source. Restored source names are then removed from the trash table when mode is
 * 1, or else from the file table together with the albums' sort rows. On API 29 and lower, the new
 * files are passed to the media scanner, and the list of new URIs is emitted.
 */
package app.media3

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.model2.FileEntry
import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector

class RestoreMediaCoroutine(private val entries:List<FileEntry>, private val mode:Int, private val repository:MediaRepository): suspend (FlowCollector<List<Uri>>) -> Unit{
	override suspend fun invoke(flow: FlowCollector<List<Uri>>) {
		val context = repository.localizedContext
		val restoredUris = mutableListOf<Uri>()
		val deleteFiles = mutableListOf<String>()
		entries.forEach {
			val context = repository.localizedContext
			val values = ContentValues().apply {
				put(MediaStore.MediaColumns.DISPLAY_NAME, it.name)
				put(MediaStore.MediaColumns.MIME_TYPE, it.mimeType)
				put(MediaStore.MediaColumns.DATE_ADDED, it.dateAdded)
				put(MediaStore.MediaColumns.DATE_MODIFIED, it.dateAdded)
				put(MediaStore.MediaColumns.ORIENTATION, it.exifOrientation)
				val folders = mutableListOf<String>()
				if (it.isImage) folders.addAll(listOf("DCIM", "Pictures"))
				else if (it.isVideo) folders.addAll(listOf("DCIM", "Movies"))
				else folders.addAll(listOf("DCIM", "Pictures", "Movies"))
				// Example: an image whose relativePath is Movies/Clips/ has top folder Movies,
				// which is not DCIM or Pictures, so dir becomes DCIM.
				var dir = it.relativePath
				// Fall back to DCIM when the original top-level folder is not one of the allowed media folders
				if (!folders.contains(dir.substringBefore("/"))) dir = Environment.DIRECTORY_DCIM
				// Before API 29 the location is set by an absolute DATA path, and the trailing
				// slash is stripped from dir before the name is appended.
				if (Build.VERSION.SDK_INT < 29) put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().absolutePath + "/" + dir.removeSuffix("/") + "/" + it.name)
				else put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
			}
			val collection = if (it.isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			val mediaUri = context.contentResolver.insert(collection, values)
			if (mediaUri != null) {
				val inputStream = context.contentResolver.openInputStream(it.uri)
				// Without a stream nothing is copied: the empty new row is removed and the entry
				// stays where it is.
				if (inputStream == null) {
					context.contentResolver.delete(mediaUri, null, null)
					return@forEach
				}
				inputStream.use {
					input -> context.contentResolver.openOutputStream(mediaUri)?.use {
						output -> input.copyTo(output)
					}
				}
				if (it.isImage && !it.isGif) {
					MediaUtils.writeExifDates(context, it, mediaUri)
				}
				context.contentResolver.delete(it.uri, null, null)
			}
			// Reached only when the stream opened, so a failed insert or a missing stream leaves
			// the entry out of both lists.
			if (mediaUri != null && it.sourcePrivateName != null) deleteFiles.add(it.sourcePrivateName)
			if (mediaUri != null) restoredUris.add(mediaUri)
		}
		if (deleteFiles.isNotEmpty()){
			if (mode == 1) repository.database.mediaTrashDao().deleteByFileNames(ArrayList(deleteFiles))
			else {
				repository.database.fileDeleteDao().deleteByFileNames(deleteFiles)
				val bucketNames = mutableListOf<String>()
				entries.forEach { bucketNames.add(it.bucketName) }
				repository.database.bucketSortDao().deleteByBucketNames(bucketNames)
			}
		}
		// Paths are read back from each new row's DATA column, and rows without a readable path
		// are skipped.
		if (Build.VERSION.SDK_INT <= 29){
			val paths = mutableListOf<String>()
			restoredUris.forEach {
				var file:String? = null
				val projection = arrayOf(MediaStore.MediaColumns.DATA)
				context.contentResolver.query(it, projection, null, null, null)?.use { cursor ->
					val column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
					if (cursor.moveToFirst()) {
						file = cursor.getString(column)
					}
				}
				if (file != null) paths.add(file!!)
			}
			MediaScannerConnection.scanFile(context, paths.toTypedArray(), null) { _, _ -> }
		}
		flow.emit(restoredUris)
	}
}
