/*
 * Runs an UPDATE that binds bucketName at index 1, lastModified at index 2 and each name from
 * index 3, then returns how many rows the statement changed.
 */
package album.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class UpdateNamesAction(
	val sql: String,
	val bucketName: String,
	val lastModified: Long,
	val names: java.util.ArrayList<String?>
) : Function1<SQLiteConnection, Int> {
	override fun invoke(connection: SQLiteConnection): Int {
		val bucketName = bucketName
		val ts = lastModified
		val namesList = names
		val statement = connection.prepare(sql)
		try {
			statement.bindText(1, bucketName)
			statement.bindLong(2, ts)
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
			// getTotalChangedRows reads the connection's change count, so it must run after step()
			// on the same connection.
			return getTotalChangedRows(connection)
		} finally {
			statement.close()
		}
	}
}
