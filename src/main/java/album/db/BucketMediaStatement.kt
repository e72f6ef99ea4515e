/*
 * Runs one of two statements on album data, keyed by bucket id and media type and chosen by kind
 * at invocation. Kind 0 reads the bucket's album_cover row. Every other kind deletes the bucket's
 * rows from album_group_ref. Both branches bind the same two values in the same order and close
 * the statement in finally, whether the step succeeds or throws.
 */
package album.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.AlbumCover

// kind 0 reads the cover of a bucket, any other kind deletes the bucket's group refs
class BucketMediaStatement(
    val bucketId: Long,
    val mediaType: Int,
    val kind: Int
) : Function1<SQLiteConnection, Any?> {
    /**
     * Returns an AlbumCover or null for kind 0, and otherwise the Int count of deleted rows.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        return when (kind) {
            0 -> {
                val _stmt: SQLiteStatement =
                    _connection.prepare("SELECT * FROM album_cover WHERE bucket_id = ? AND media_type = ?")
                try {
                    _stmt.bindLong(1, bucketId)
                    _stmt.bindLong(2, mediaType.toLong())
                    // Column positions are looked up by name before stepping, so a missing column
                    // throws before any row is read.
                    val _columnIndexOfId: Int =
                        getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfBucketId: Int =
                        getColumnIndexOrThrow(_stmt, "bucket_id")
                    val _columnIndexOfMediaType: Int =
                        getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfCoverImageUriString: Int =
                        getColumnIndexOrThrow(_stmt, "cover_image_uri_string")
                    val _result: AlbumCover?
                    if (_stmt.step()) {
                        val _tmpId: String
                        // The cover id is read as text, unlike the numeric ids in the group
                        // tables.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpBucketId: Long
                        _tmpBucketId = _stmt.getLong(_columnIndexOfBucketId)
                        val _tmpMediaType: Int
                        _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                        val _tmpCoverImageUriString: String
                        _tmpCoverImageUriString = _stmt.getText(_columnIndexOfCoverImageUriString)
                        _result =
                            AlbumCover(_tmpId, _tmpBucketId, _tmpMediaType, _tmpCoverImageUriString)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val _stmt_1: SQLiteStatement =
                    _connection.prepare("DELETE FROM album_group_ref WHERE bucket_id = ? AND media_type = ?")
                try {
                    _stmt_1.bindLong(1, bucketId)
                    _stmt_1.bindLong(2, mediaType.toLong())
                    _stmt_1.step()
                    // Returns how many refs were removed, which is 0 if the bucket had none for
                    // this media type.
                    return getTotalChangedRows(_connection)
                } finally {
                    _stmt_1.close()
                }
            }
        }
    }
}
