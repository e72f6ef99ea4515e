/*
 * Moves every file of an album bucket into a folder named after the new album name, then points
 * the stored group reference at the bucket the files ended up in. The target relative path is
 * built from the first file's path. The first file's uri is then queried again for its new
 * bucket_id, and the repository is refreshed before the move result is emitted.
 */
package app.media3

import androidx.room.util.performSuspending
import app.model2.AlbumBucket
import app.model2.AlbumGroupRefEntity
import app.model2.FileEntry
import album.db.FindGroupRefQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.async.MediaUtils

class AlbumUpdateFlow(private val album: AlbumBucket, private val albumName: String, private val repo: MediaRepository, private val albumId: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val f = album.mediaList as List<FileEntry>
        // An empty list skips both the move and the group update and still reports success.
        if (f.isEmpty()) {
            collector.emit(true)
            return
        }
        val p = f.first().relativePath
        val slashes = p.count { it == '/' }
        // Target folder sits next to the current one, or under DCIM/PhotoAlbums when there is no parent folder
        val baseRel = if (slashes <= 1) {
            "DCIM/PhotoAlbums/$albumName"
        } else {
            val parentEnd = p.lastIndexOf('/')
            if (parentEnd <= 0) {
                "DCIM/PhotoAlbums/$albumName"
            } else {
                // Example: p = "DCIM/Trip/" gives parentEnd 9 and parentStart 4, so the result is
                // "DCIM/" + albumName + "/", a folder beside Trip.
                val parentStart = p.lastIndexOf('/', parentEnd - 1).let { if (it >= 0) it else p.substringBeforeLast('/').length }
                p.substring(0, parentStart + 1) + albumName + "/"
            }
        }
        val success = MediaUtils.moveFiles(repo.localizedContext, f, baseRel)
        // Resolve the bucket_id of the first file after the move
        val firstId = f.first().uri
        var srcBucketId = 0L
        // srcBucketId stays 0 when the query returns no cursor or no row.
        repo.localizedContext.contentResolver.query(firstId, arrayListOf("bucket_id").toTypedArray(), null as String?, null, null)
            ?.use { cur ->
                val column = cur.getColumnIndexOrThrow("bucket_id")
                if (cur.moveToFirst()) srcBucketId = cur.getLong(column)
            }
        // Update the group's bucket reference
        if (album.id != srcBucketId) {
            val gid = album.parentGroupId
            val database = repo.database
            // A parent group equal to albumId, or any positive one, is looked up read-only; zero
            // or a negative id means there is no reference to update.
            val ref = when (gid) {
                albumId.toLong() -> performSuspending(database.sortDao().db, true, false, FindGroupRefQuery(album.id, albumId.toLong(), albumId))
                else -> if (gid > 0) performSuspending(database.sortDao().db, true, false, FindGroupRefQuery(album.id, gid, albumId)) else null
            }
            if (ref != null) repo.database.sortDao().upsert(ref.copy(albumId = srcBucketId))
        }
        repo.refresh()
        collector.emit(success)
    }
}
