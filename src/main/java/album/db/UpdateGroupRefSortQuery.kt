/*
 * Sets the sort value of the album_group_ref rows that match one bucket, group and media type, and
 * returns how many rows changed.
 */
package album.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class UpdateGroupRefSortQuery(
    val bucketId: Long,
    val sort: Int,
    val mediaType: Int,
    val groupId: Long
) : Function1<SQLiteConnection, Int> {

    override fun invoke(connection: SQLiteConnection): Int {
        val _stmt = connection.prepare("UPDATE album_group_ref SET sort = ? WHERE bucket_id = ? AND group_id = ? AND media_type = ?")
        try {
            var _argIndex = 1
            // sort is bound first because it fills the SET placeholder; the keys follow in WHERE
            // order, not constructor order.
            _stmt.bindLong(_argIndex, sort.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, bucketId)
            _argIndex = 3
            _stmt.bindLong(_argIndex, groupId)
            _argIndex = 4
            _stmt.bindLong(_argIndex, mediaType.toLong())
            _stmt.step()
            // Reads the change count of the UPDATE just run; 0 means no ref matched.
            return getTotalChangedRows(connection)
        } finally {
            _stmt.close()
        }
    }
}
