/*
 * Keeps trash records in the media_trash table. Deletes by file name go through the shared
 * DeleteNamesAction and return the number of rows changed. Inserts go through m_Helper in one
 * write transaction, and getAll reads every record back.
 */
package album.db

import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.model2.MediaTrashRecord

class MediaTrashDao(val m_Database: RoomDatabase) {
	val m_Helper = InsertAdapter(6)
	suspend fun deleteByFileNames(fileNames: java.util.ArrayList<String?>): Int {
		val sb = StringBuilder()
		sb.append("DELETE FROM media_trash WHERE file_name IN (")
		val count = fileNames.size
		// Adds one placeholder per name, so three names give "IN (?,?,?)"; DeleteNamesAction then
		// binds them from index 1 in list order.
		appendPlaceholders(sb, count)
		sb.append(")")
		val sql = sb.toString()
		val statement =
			performSuspending(m_Database, false, true, DeleteNamesAction(1, sql, fileNames))
		return statement
	}

	/** Writes the trash records in one transaction, replacing rows of the same file name. */
	suspend fun insertAll(records: List<MediaTrashRecord>) {
		performSuspending(m_Database, false, true, object : Function1<SQLiteConnection, Unit> {
			override fun invoke(connection: SQLiteConnection) {
				m_Helper.insert(connection, records)
			}
		})
	}

	/** Every trash record, the latest to expire first. */
	suspend fun getAll(): List<MediaTrashRecord> =
		performSuspending(m_Database, true, false, object : Function1<SQLiteConnection, List<MediaTrashRecord>> {
			override fun invoke(connection: SQLiteConnection): List<MediaTrashRecord> {
				// The column order here sets the getX index for each constructor argument below,
				// so adding a column shifts every later index; is_video is read as true for any
				// non-zero value.
				val stmt = connection.prepare(
					"SELECT `file_name`,`real_name`,`bucket_id`,`bucket_name`,`width`,`height`,`size`,`mime_type`,`date_added`,`date_taken`,`duration`,`is_video`,`orientation`,`relative_path`,`date_expires` FROM media_trash ORDER BY date_expires DESC"
				)
				try {
					val result = ArrayList<MediaTrashRecord>()
					while (stmt.step()) {
						result.add(
							MediaTrashRecord(
								stmt.getText(0), stmt.getText(1), stmt.getLong(2), stmt.getText(3),
								stmt.getLong(4).toInt(), stmt.getLong(5).toInt(), stmt.getLong(6), stmt.getText(7),
								stmt.getLong(8), stmt.getLong(9), stmt.getLong(10), stmt.getLong(11) != 0L,
								stmt.getLong(12).toInt(), stmt.getText(13), stmt.getLong(14)
							)
						)
					}
					return result
				} finally {
					stmt.close()
				}
			}
		})
}
