package album.db

import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase

class FileDeleteDao(val database: RoomDatabase) {
	val helper = InsertAdapter(5)
	
	/**
	 * Deletes in a write transaction and returns the number of rows removed; null or unmatched
	 * names remove nothing.
	 */
	suspend fun deleteByFileNames(fileNames: java.util.ArrayList<String?>): Int {
		val stringBuilder = StringBuilder()
		stringBuilder.append("DELETE FROM private_db_file WHERE file_name IN (")
		val size = fileNames.size
		appendPlaceholders(stringBuilder, size)
		stringBuilder.append(")")
		val sql = stringBuilder.toString()
		return performSuspending(database, false, true, DeleteNamesAction(0, sql, fileNames))
	}
}
