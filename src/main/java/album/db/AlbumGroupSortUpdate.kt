/*
 * Changes the sort value of album_group rows that match both the group id and the media type. It
 * returns the number of changed rows, which is 0 when no row matches both.
 */
package album.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class AlbumGroupSortUpdate(
    val sort: Int,
    val groupId: Long,
    val mediaType: Int
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(_connection: SQLiteConnection): Any? {
        val _stmt: SQLiteStatement =
            _connection.prepare("UPDATE album_group SET sort = ? WHERE group_id = ? AND media_type = ?")
        try {
            var _argIndex = 1
            // Placeholders are bound in SQL order: sort, then group id, then media type.
            _stmt.bindLong(_argIndex, sort.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, groupId)
            _argIndex = 3
            _stmt.bindLong(_argIndex, mediaType.toLong())
            _stmt.step()
            return getTotalChangedRows(_connection)
        } finally {
            _stmt.close()
        }
    }
}
