package album.db

import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil

class MediaTrashDao(val m_Database: RoomDatabase) {
	val m_Helper = InsertAdapter(6)
	/**
	 * Same statement shape as the file-table delete; the result is the removed row count, zero for
	 * an empty list.
	 */
	suspend fun deleteByFileNames(fileNames: java.util.ArrayList<String?>): Int {
		val sb = StringBuilder()
		sb.append("DELETE FROM media_trash WHERE file_name IN (")
		val count = fileNames.size
		StringUtil.appendPlaceholders(sb, count)
		sb.append(")")
		val sql = sb.toString()
		val statement =
			DBUtil.performSuspending(m_Database, false, true, DeleteNamesAction(1, sql, fileNames))
		return statement
	}
}
