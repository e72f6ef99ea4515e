/*
 * Reads and writes favorite_media rows as FavoriteMedia. An upsert adapter inserts a row or
 * updates it when the URI already exists, a bulk delete removes rows by URI list, and a listing
 * returns all rows newest first. Deletes run through SqlStatementAction in a writable transaction.
 */
package album.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model2.FavoriteMedia

public class FavoriteMediaDao(
  private val `database`: RoomDatabase,
) {
  /**
   * Tries the insert first. On a primary-key conflict on uri_string, the update adapter runs
   * instead.
   */
  val upsertAdapter: EntityUpsertAdapter<FavoriteMedia> = EntityUpsertAdapter<FavoriteMedia>(object : EntityInsertAdapter<FavoriteMedia>() {
    protected override fun createQuery(): String = "INSERT INTO `favorite_media` (`uri_string`,`create_time`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteMedia) {
      statement.bindText(1, entity.uriString)
      statement.bindLong(2, entity.createTime)
    }
  }, object : EntityDeleteOrUpdateAdapter<FavoriteMedia>() {
    protected override fun createQuery(): String = "UPDATE `favorite_media` SET `uri_string` = ?,`create_time` = ? WHERE `uri_string` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: FavoriteMedia) {
      statement.bindText(1, entity.uriString)
      statement.bindLong(2, entity.createTime)
      // The third placeholder is the WHERE key, so the same uri_string is bound twice.
      statement.bindText(3, entity.uriString)
    }
  })

  /**
   * Builds one placeholder per URI; for example, three URIs give IN (?,?,?). It then runs the
   * statement writable and inside a transaction. Kind 0 binds the URIs in order and returns the
   * changed row count.
   */
  public suspend fun deleteByUriStrings(uriStrings: List<String>): Any? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM favorite_media WHERE uri_string IN (")
    val _inputSize: Int = uriStrings.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(database, false, true, SqlStatementAction(uriStrings, _sql, 0))
  }

  /**
   * Same as deleteByUriStrings under another name.
   */
  public suspend fun deleteByUris(uriStrings: List<String>): Any? = deleteByUriStrings(uriStrings)

  /** Every favorite, newest first. */
  public suspend fun `get`(): List<FavoriteMedia> = performSuspending(database, true, false) { connection ->
    val stmt = connection.prepare("SELECT `uri_string`,`create_time` FROM favorite_media ORDER BY create_time DESC")
    try {
      val result = ArrayList<FavoriteMedia>()
      while (stmt.step()) {
        // Indices 0 and 1 follow the column order of the SELECT.
        result.add(FavoriteMedia(stmt.getText(0), stmt.getLong(1)))
      }
      result
    } finally {
      // Closes the statement even when stepping throws.
      stmt.close()
    }
  }
}
