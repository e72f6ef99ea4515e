package app.mapper

import android.content.Context
import androidx.core.content.FileProvider
import app.async.MediaUtils
import app.model2.FileEntry
import app.model2.PrivateDbFile
import java.io.File

object MediaItemMapper {

    /**
     * A file of the private album as a media entry: its copy in the private directory (a content uri
     * of the app's file provider, which also deletes it), shown under its real name and album.
     * MediaRepository.privateAlbumFlow maps each row through it.
     */
    @JvmStatic
    fun toFileEntry(file: PrivateDbFile, context: Context): FileEntry =
        FileEntry(
            systemId = 0L,
            uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(MediaUtils.getPrivateDirectory(context), file.fileName)),
            name = file.realName,
            bucketId = 0L,
            bucketName = file.showBucketName,
            width = file.width,
            height = file.height,
            size = file.size,
            mimeType = file.mimeType,
            dateAdded = file.dateAdded,
            dateTaken = file.dateTaken,
            dateAddedString = MediaUtils.formatTimestampShort(context, file.dateAdded, 12),
            duration = file.duration,
            durationString = MediaUtils.formatDuration(file.duration),
            isVideo = file.isVideo,
            relativePath = file.relativePath,
            exifOrientation = file.orientation,
            sourcePrivateName = file.fileName,
            privateRealPath = file.relativePath
        )
}
