package album.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

// Shared by the file and media-trash DAOs; every class id runs the same statement.
class DeleteNamesAction(
	val classId: Int,
	val sql: String,
	val names: java.util.ArrayList<String?>
) : Function1<SQLiteConnection, Int> {
	override fun invoke(connection: SQLiteConnection): Int {
		val statement = connection.prepare(sql)
		try {
			// Parameters are 1-based and follow the order of names.
			var paramIndex = 1
			
			for (value in names) {
				if (value == null) {
					statement.bindNull(paramIndex)
				} else {
					statement.bindText(paramIndex, value)
				}
				
				++paramIndex
			}
			
			statement.step()
			// Read on the same connection right after step, so it counts the rows this DELETE
			// removed.
			return getTotalChangedRows(connection)
		} finally {
			statement.close()
		}
	}
}
