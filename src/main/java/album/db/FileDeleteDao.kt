package album.db

import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.PrivateDbFile
import kotlinx.coroutines.flow.Flow

class FileDeleteDao(val database: RoomDatabase) {
	val helper = InsertAdapter(5)
	
	/**
	 * Deletes in a write transaction and returns the number of rows removed; null or unmatched
	 * names remove nothing.
	 */
	suspend fun deleteByFileNames(fileNames: List<String?>): Int {
		val stringBuilder = StringBuilder()
		stringBuilder.append("DELETE FROM private_db_file WHERE file_name IN (")
		val size = fileNames.size
		appendPlaceholders(stringBuilder, size)
		stringBuilder.append(")")
		val sql = stringBuilder.toString()
		return performSuspending(database, false, true, DeleteNamesAction(0, sql, java.util.ArrayList(fileNames)))
	}

	suspend fun insertAll(files: List<PrivateDbFile>) {
		performSuspending(database, false, true) { connection -> helper.insert(connection, files) }
	}

	/** Every private file, newest first; emits again whenever private_db_file changes. */
	fun observeAll(): Flow<List<PrivateDbFile>> =
		createFlow(database, false, arrayOf("private_db_file")) { connection ->
			readFiles(connection, "$SELECT_FILES ORDER BY date_added DESC")
		}

	/** The private files in the trash, newest first: the locker's trash list and its viewer (the media list's type 7). */
	suspend fun getAllFiles(): List<PrivateDbFile> =
		performSuspending(database, true, false) { connection ->
			readFiles(connection, "$SELECT_FILES WHERE is_trash = 1 ORDER BY date_added DESC")
		}

	/** The private images that are not in the trash. */
	suspend fun getAllImages(): List<PrivateDbFile> =
		performSuspending(database, true, false) { connection ->
			readFiles(connection, "$SELECT_FILES WHERE is_video = 0 AND is_trash = 0 ORDER BY date_added DESC")
		}

	/** The private images not in the trash shown in the album [query]. */
	suspend fun searchImages(query: String): List<PrivateDbFile> =
		performSuspending(database, true, false) { connection ->
			readFiles(
				connection,
				"$SELECT_FILES WHERE is_video = 0 AND is_trash = 0 AND show_bucket_name = ? ORDER BY date_added DESC"
			) { it.bindText(1, query) }
		}

	/** Moves the named files into the album [albumName] (the album shown for them). */
	suspend fun deleteAlbumFiles(albumName: String, fileNames: List<String>): Int =
		updateNames("UPDATE private_db_file SET show_bucket_name = ?, update_time = ? WHERE file_name IN (", fileNames) {
			it.bindText(1, albumName)
			it.bindLong(2, System.currentTimeMillis() / 1000)
		}

	/** Flags the named files as in the trash ([deleted]) or back out of it. */
	suspend fun setDeleted(fileNames: List<String?>, deleted: Boolean): Int =
		updateNames("UPDATE private_db_file SET is_trash = ?, update_time = ? WHERE file_name IN (", fileNames) {
			it.bindLong(1, if (deleted) 1L else 0L)
			it.bindLong(2, System.currentTimeMillis() / 1000)
		}

	// Binds the two leading values, then the names after them.
	private suspend fun updateNames(prefix: String, fileNames: List<String?>, bindHead: (SQLiteStatement) -> Unit): Int {
		val sb = StringBuilder(prefix)
		appendPlaceholders(sb, fileNames.size)
		sb.append(")")
		val sql = sb.toString()
		return performSuspending(database, false, true) { connection ->
			val stmt = connection.prepare(sql)
			try {
				bindHead(stmt)
				fileNames.forEachIndexed { i, name -> if (name == null) stmt.bindNull(i + 3) else stmt.bindText(i + 3, name) }
				stmt.step()
				getTotalChangedRows(connection)
			} finally {
				stmt.close()
			}
		}
	}

	private fun readFiles(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit = {}): List<PrivateDbFile> {
		val stmt = connection.prepare(sql)
		try {
			bind(stmt)
			val result = ArrayList<PrivateDbFile>()
			while (stmt.step()) {
				result.add(
					PrivateDbFile(
						stmt.getText(0), stmt.getText(1), stmt.getLong(2), stmt.getText(3), stmt.getText(4),
						stmt.getLong(5).toInt(), stmt.getLong(6).toInt(), stmt.getLong(7), stmt.getText(8),
						stmt.getLong(9), stmt.getLong(10), stmt.getLong(11), stmt.getLong(12) != 0L,
						stmt.getLong(13).toInt(), stmt.getText(14), stmt.getLong(15) != 0L,
						stmt.getLong(16), stmt.getLong(17)
					)
				)
			}
			return result
		} finally {
			stmt.close()
		}
	}

	private companion object {
		const val SELECT_FILES =
			"SELECT `file_name`,`real_name`,`bucket_id`,`bucket_name`,`show_bucket_name`,`width`,`height`,`size`,`mime_type`,`date_added`,`date_taken`,`duration`,`is_video`,`orientation`,`relative_path`,`is_trash`,`create_time`,`update_time` FROM private_db_file"
	}
}
