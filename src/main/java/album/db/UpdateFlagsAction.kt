/*
 * Runs an UPDATE that binds a 0/1 flag at index 1, lastModified at index 2 and one name per
 * parameter after that. The caller's SQL must have exactly that many placeholders in that order,
 * and nothing is returned.
 */
package album.db

import androidx.sqlite.SQLiteConnection

class UpdateFlagsAction(
    val sql: String,
    val isSetNomedia: Boolean,
    val lastModified: Long,
    val names: java.util.ArrayList<String?>
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val nomedia = if (isSetNomedia) 1 else 0
        val ts = lastModified
        val namesList = names
        val statement = connection.prepare(sql)
        try {
            statement.bindLong(1, nomedia.toLong())
            statement.bindLong(2, ts)
            // Names start at index 3, after the two fixed values.
            var paramIndex = 3
            for (value in namesList) {
                if (value == null) {
                    statement.bindNull(paramIndex)
                } else {
                    statement.bindText(paramIndex, value)
                }
                ++paramIndex
            }
            statement.step()
        } finally {
            statement.close()
        }
    }
}
