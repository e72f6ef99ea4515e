/*
 * Replaces an album bucket's cover image. The source is decoded into a bitmap and written as a
 * JPEG with a random name in a Covers folder. The old cover's row and file are then removed, and a
 * new cover row is saved that points at a FileProvider URI for the new file. True is emitted only
 * when decoding succeeds; otherwise nothing is emitted and the old cover stays.
 */
package app.media3

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import app.async.MediaUtils
import app.model2.AlbumBucket
import app.model2.AlbumCover
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.util.UUID

suspend inline fun FlowCollector<Boolean>.saveCoverImage(
    repository: MediaRepository,
    input: AlbumBucket,
    sourceUri: Uri,
    rank: Int
) {
    val context = repository.localizedContext
    // Uses internal storage when the external files directory is unavailable.
    val folder =
        "${context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath}${File.separator}Covers"

    // Only the folder is created here; the file itself is written only if decoding succeeds.
    val newFile = File(folder, "${UUID.randomUUID()}.jpg").also { it.parentFile?.takeIf { p -> !p.exists() }?.mkdirs() }

    val bitmap: Bitmap? = MediaUtils
        .decodeBitmapWithGlide(repository.localizedContext, sourceUri, 1024)

    if (bitmap != null) {
        newFile.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }

        // Safe to recycle here because the bitmap is not used after compression.
        bitmap.recycle()

        val oldCoverInfo = input.coverInfo

        if (oldCoverInfo != null) {
            repository.database.fileDao().deleteCoverById(oldCoverInfo.coverId)

            repository.localizedContext.contentResolver.delete(Uri.parse(oldCoverInfo.coverImageUriString), null, null)
        }

        val newUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            newFile
        )

        repository.database.fileDao().upsertCover(
            AlbumCover(
                bucketId = input.id,
                id = UUID.randomUUID().toString(),
                coverImageUriString = newUri.toString(),
                mediaType = rank
            )
        )

        emit(true)
    }
}
