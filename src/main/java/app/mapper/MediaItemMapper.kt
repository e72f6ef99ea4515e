package app.mapper

import android.content.Context
import android.net.Uri
import app.async.MediaUtils
import app.model2.FileEntry
import app.model2.PrivateDbFile
import java.io.File

/**
 * Turns locker rows into the FileEntry the lists show, as the repository's private album flow
 * does: the uri points at the row's file in the private directory.
 */
object MediaItemMapper {
    fun toFileEntry(entity: PrivateDbFile, context: Context): FileEntry =
        FileEntry(
            systemId = 0L,
            uri = Uri.fromFile(File(MediaUtils.getPrivateDirectory(context), entity.fileName)),
            name = entity.realName,
            bucketId = 0L,
            bucketName = entity.showBucketName,
            width = entity.width,
            height = entity.height,
            size = entity.size,
            mimeType = entity.mimeType,
            dateAdded = entity.dateAdded,
            dateTaken = entity.dateTaken,
            dateAddedString = MediaUtils.formatTimestampShort(context, entity.dateAdded, 12),
            duration = entity.duration,
            durationString = MediaUtils.formatDuration(entity.duration),
            isVideo = entity.isVideo,
            relativePath = entity.relativePath,
            exifOrientation = entity.orientation,
            sourcePrivateName = entity.fileName,
            privateRealPath = entity.relativePath
        )
}
