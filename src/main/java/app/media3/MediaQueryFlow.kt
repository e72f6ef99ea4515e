/*
 * Resolves each given content URI through the content resolver into at most one FileEntry and
 * emits all the entries as a single list once every URI is done. For each URI the projection is
 * built for the platform level, the cursor's column indexes are looked up, and only the first row
 * is read into an entry. A URI whose query returns null or an empty cursor adds nothing, so an
 * empty URI list emits an empty list.
 */
package app.media3

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.async.ImageUtils
import app.async.MediaUtils
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

internal class MediaQueryFlow(
    private val owner: MediaRepository,
    private val uris: List<Uri>,
) {
    suspend operator fun FlowCollector<List<FileEntry>>.invoke() {
        val context = owner.localizedContext
        val file = buildList<FileEntry> {
            for (uri in uris) {
                // Columns requested at every platform level; the path and expiry columns that
                // depend on the level are appended below.
                val projectionList = arrayListOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.DATE_TAKEN,
                    MediaStore.Files.FileColumns.DURATION,
                    MediaStore.Files.FileColumns.WIDTH,
                    MediaStore.Files.FileColumns.HEIGHT,
                    MediaStore.Files.FileColumns.ORIENTATION,
                    MediaStore.Files.FileColumns.BUCKET_ID,
                )
                // From API 29 (Android 10) the path comes from RELATIVE_PATH and an expiry time is
                // also requested; older levels request the DATA column instead.
                val buildVersion = Build.VERSION.SDK_INT
                if (buildVersion >= 29) {
                    projectionList += MediaStore.Files.FileColumns.RELATIVE_PATH
                    projectionList += MediaStore.MediaColumns.DATE_EXPIRES
                } else {
                    projectionList += MediaStore.Files.FileColumns.DATA
                }
                // use closes the cursor even if reading a column throws; a null cursor skips this
                // URI entirely.
                context.contentResolver.query(
                    /* uri = */ uri,
                    /* projection = */ projectionList.toTypedArray(),
                    /* selection = */ null,
                    /* selectionArgs = */ null,
                    /* sortOrder = */ null,
                )?.use {
                    // The OrThrow lookups throw IllegalArgumentException if the provider leaves
                    // out any of these columns.
                    val idIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                    val nameIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    val bucketIdIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)
                    val bucketDisplayIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                    val sizeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                    val mimeIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                    val addedIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
                    val takenIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN)
                    val durationIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                    val widthIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)
                    val heightIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)
                    val degreesIndex =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION)
                    // getColumnIndex returns -1 instead of throwing when the expiry column is
                    // missing, which gives an expiry of 0 below.
                    val expiredIndex =
                        if (buildVersion < 29) -1 else it.getColumnIndex(MediaStore.MediaColumns.DATE_EXPIRES)
                    val fileIndex =
                        if (buildVersion < 29) it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        else it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RELATIVE_PATH)
                    // Fallback album name, used only when the row's bucket display name is null.
                    val bucketName = ImageUtils.getDeviceName()
                    // Only the first row is read, so each URI yields at most one entry.
                    if (it.moveToFirst()) {
                        val rid = it.getLong(idIndex)
                        // A null MIME type throws NullPointerException here; an entry is flagged
                        // as video when its type starts with "video/".
                        val mime = it.getString(mimeIndex)!!
                        val isVideo = mime.startsWith("video/")
                        val fileName = it.getString(nameIndex)
                        val bucketId = it.getLong(bucketIdIndex)
                        val bucketDisplayName = it.getString(bucketDisplayIndex)
                        val size = it.getLong(sizeIndex)
                        val dateMsAdded = it.getLong(addedIndex)
                        val duration = it.getLong(durationIndex)
                        val width = it.getInt(widthIndex)
                        val height = it.getInt(heightIndex)
                        val degrees = it.getInt(degreesIndex)
                        // Below API 29 the DATA value and the display name go together into
                        // MediaUtils.joinExternalPath; from 29 on the relative path is used as
                        // stored.
                        val filePath =
                            if (buildVersion < 29) MediaUtils.joinExternalPath(
                                it.getString(fileIndex),
                                fileName
                            )
                            else it.getString(fileIndex)
                        val dateExpires = if (expiredIndex != -1) it.getLong(expiredIndex) else 0L
                        add(
                            FileEntry(
                                systemId = rid,
                                uri = uri,
                                name = fileName,
                                bucketId = bucketId,
                                bucketName = bucketDisplayName ?: bucketName,
                                width = width,
                                height = height,
                                size = size,
                                mimeType = mime,
                                dateAdded = dateMsAdded,
                                dateTaken = it.getLong(takenIndex).let {
                                    // DATE_TAKEN is in milliseconds and is divided down to
                                    // seconds, so 5000 becomes 5; a zero value falls back to the
                                    // added date, which is used unchanged.
                                    dateTakenMs ->
                                    if (dateTakenMs == 0L)
                                        dateMsAdded
                                    else
                                        dateTakenMs / 1000
                                },
                                dateAddedString = MediaUtils.formatTimestampShort(context, dateMsAdded),
                                duration = duration,
                                durationString = MediaUtils.formatDuration(duration),
                                isVideo = isVideo,
                                relativePath = filePath,
                                exifOrientation = degrees,
                                expiredAt = dateExpires,
                            ),
                        )
                    }
                }
            }
        }
        // Emitted once, after all URIs have been queried, even if some of them added nothing.
        emit(file)
    }
}
