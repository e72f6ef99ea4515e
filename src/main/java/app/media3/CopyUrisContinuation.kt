/*
 * Copies each content URI in the list into a new UUID-named file in the app's private directory
 * and records it as a PrivateDbFile. Below SDK 30 it also deletes the source through the content
 * resolver. After the loop, bucket names missing from the sort table are inserted with sort
 * positions, and the records are stored through the file DAO. The records are then mapped back to
 * FileEntry values and emitted once to the collector. As a suspend function type over a
 * FlowCollector, an instance can serve as the block of a flow builder.
 */
package app.media3

import android.os.Build
import androidx.core.content.FileProvider
import app.mapper.MediaItemMapper
import app.model2.FileEntry
import app.model2.PrivateBucketSort
import app.model2.PrivateDbFile
import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * A non-null bucket replaces each entry's own bucket name, but only as the displayed bucket name.
 */
internal class CopyUrisContinuation(
    private val uris: List<FileEntry>,
    private val repository: MediaRepository,
    private val bucket: String?,
) : suspend (FlowCollector<List<FileEntry>>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<List<FileEntry>>) {
        val privateDbFiles = mutableListOf<PrivateDbFile>()

        for (entry in uris) {
            val uri = entry.uri
            val privateDirectory = MediaUtils.getPrivateDirectory(repository.localizedContext)
            // A random UUID name keeps each copy apart from other copies and from earlier ones,
            // whatever the source names are.
            val newFile = File(privateDirectory, UUID.randomUUID().toString())
            val parentFile = newFile.parentFile
            if (parentFile != null && !parentFile.exists()) {
                newFile.parentFile?.mkdirs()
            }
            if (!newFile.exists()) {
                newFile.createNewFile()
            }
            val inputStream = repository.localizedContext.contentResolver.openInputStream(uri)
            // If the resolver returns null, the empty file is removed and the entry is skipped,
            // so its source is kept.
            if (inputStream == null) {
                newFile.delete()
                continue
            }
            // Both streams are closed even if the copy throws. The exception then leaves invoke,
            // so nothing after the loop is stored or emitted.
            inputStream.use { input ->
                FileOutputStream(newFile).use { output -> input.copyTo(output) }
            }
            val name = newFile.name
            // Only showBucketName takes the override; bucketName and bucketId keep the entry's own
            // values.
            val bucketName = bucket ?: entry.bucketName
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            val lastModifiedSeconds = System.currentTimeMillis() / 1000

            val privateDbFile = PrivateDbFile(
                fileName = name,
                realName = entry.name,
                bucketId = entry.bucketId,
                bucketName = entry.bucketName,
                showBucketName = bucketName,
                width = entry.width,
                height = entry.height,
                size = entry.size,
                mimeType = entry.mimeType,
                dateAdded = entry.dateAdded,
                dateTaken = entry.dateTaken,
                duration = entry.duration,
                isVideo = entry.isVideo,
                orientation = entry.exifOrientation,
                relativePath = entry.relativePath,
                isTrash = false,
                createTime = currentTimeSeconds,
                updateTime = lastModifiedSeconds,
            )
            privateDbFiles.add(privateDbFile)

            // getUriForFile throws unless a provider with this authority (package name plus
            // ".fileprovider") covers the file's directory.
            val uriForFile = FileProvider.getUriForFile(
                repository.localizedContext, "${repository.localizedContext.packageName}.fileprovider", newFile
            )
            // EXIF dates are written only to image copies; GIFs and videos are left as copied.
            if (entry.isImage && !entry.isGif) {
                MediaUtils.writeExifDates(repository.localizedContext, entry, uriForFile)
            }

            // Below Android 11 the original is removed once it has been copied
            if (Build.VERSION.SDK_INT < 30) {
                if (entry.isFavorite) {
                    // The favorite row is keyed by the source URI string, so it is removed before
                    // the source itself is deleted.
                    repository.database.favoriteMediaDao()
                        .deleteByUriStrings(listOf(uri.toString()))
                }
                repository.localizedContext.contentResolver.delete(uri, null, null)
            }
        }

        // When every source failed to open, nothing is written and nothing is emitted, so the
        // collector receives no list at all.
        if (privateDbFiles.isEmpty()) {
            return
        }

        val bucketNames = privateDbFiles.map { it.showBucketName }.distinct()
        if (bucketNames.isNotEmpty()) {
            val bucketDao = repository.database.bucketSortDao()
            // Names are matched exactly against existing rows, and distinct() above keeps one new
            // row per name.
            val existingBucketNames = bucketDao.getAll().map { it.bucketName }.toHashSet()
            val newBucketNames = bucketNames.filter { it !in existingBucketNames }
            if (newBucketNames.isNotEmpty()) {
                // New buckets are placed after the current highest sort position
                val maxSortOrder = repository.database.bucketSortDao().getMaxSortOrder() ?: 0
                val bucketSorts = newBucketNames.mapIndexed { index, newBucketName ->
                    // The bucket named by this string resource always sorts first
                    val sortOrder = if (newBucketName == repository.localizedContext.getString(2131952156)) {
                        0
                    } else {
                        // With a maximum of 5 and new names [A, B], the orders are 6 and 7. With
                        // no rows, the null maximum becomes 0, so the first new name gets 1. The
                        // index also counts the first-sorting bucket, so its slot is skipped in
                        // the numbering.
                        index + maxSortOrder + 1
                    }
                    PrivateBucketSort(newBucketName, sortOrder)
                }
                repository.database.bucketSortDao().insertAll(bucketSorts)
            }

            val fileDao = repository.database.fileDeleteDao()
            fileDao.insertAll(privateDbFiles)
        }

        // Records the mapper turns into null are dropped, so the emitted list can be shorter than
        // the stored records.
        val mappedList = privateDbFiles.mapNotNull { MediaItemMapper.toFileEntry(it, repository.localizedContext) }
        flowCollector.emit(mappedList)

        if (Build.VERSION.SDK_INT < 30) {
            // This runs only on the versions where the loop deleted the sources.
            repository.refresh()
        }
    }
}
