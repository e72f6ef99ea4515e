/*
 * Looks up the album_group_ref row for one bucket, group and media type, and maps it to an
 * AlbumGroupRefEntity, or to null when no row matches. The three keys are fixed at construction
 * and invoke runs the query on whatever connection it receives, so the object can be passed
 * wherever a connection-to-result block is expected.
 */
package album.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.model2.AlbumGroupRefEntity

class FindGroupRefQuery(
    val bucketId: Long,
    val groupId: Long,
    val mediaType: Int
) : Function1<SQLiteConnection, AlbumGroupRefEntity?> {

    override fun invoke(connection: SQLiteConnection): AlbumGroupRefEntity? {
        // All three keys must match, and LIMIT 1 makes the first matching row the result even when
        // several exist.
        val _stmt = connection.prepare("SELECT * FROM album_group_ref WHERE bucket_id = ? AND group_id = ? AND media_type = ? LIMIT 1")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, bucketId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, groupId)
            _argIndex = 3
            // mediaType is widened to Long for binding and is narrowed back with toInt when read.
            _stmt.bindLong(_argIndex, mediaType.toLong())
            // Columns are found by name because SELECT * leaves their order to the table
            // definition; a missing column throws rather than returning -1.
            val _columnIndexOfBucketId: Int = getColumnIndexOrThrow(_stmt, "bucket_id")
            val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
            val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
            val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
            val _columnIndexOfAddAt: Int = getColumnIndexOrThrow(_stmt, "add_at")
            val _result: AlbumGroupRefEntity?
            if (_stmt.step()) {
                val _tmpBucketId: Long
                _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
                val _tmpGroupId: Long
                _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                val _tmpMediaType: Int
                _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                val _tmpSort: Int
                _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                val _tmpAddAt: Long
                _tmpAddAt = _stmt.getLong(_columnIndexOfAddAt)
                // Column names map onto differently named properties: bucket_id to albumId,
                // group_id to albumGroupId and sort to sortOrder.
                _result = AlbumGroupRefEntity(albumId = _tmpBucketId, albumGroupId = _tmpGroupId,
                    mediaType = _tmpMediaType, sortOrder = _tmpSort, addAt = _tmpAddAt)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closes the statement on the found, not-found and throwing paths alike.
            _stmt.close()
        }
    }
}
