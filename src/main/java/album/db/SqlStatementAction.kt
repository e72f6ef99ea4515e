package album.db

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Runs [sql] with [bindArgs] bound in order.
 * Kind 0 binds nullable arguments and returns the changed row count, kind 1 binds
 * non-null arguments and returns the changed row count, any other kind returns the
 * first column of every result row.
 */
internal class SqlStatementAction(
  private val bindArgs: List<String?>,
  private val sql: String,
  private val kind: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Bind positions are 1-based, so index starts at 1. Kind 1 and the query branch cast each
   * argument to String, so a null argument there throws before the statement runs.
   */
  override fun invoke(connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        val statement: SQLiteStatement = connection.prepare(sql)
        try {
          var index: Int = 1
          for (item: String? in bindArgs) {
            if (item == null) {
              statement.bindNull(index)
            } else {
              statement.bindText(index, item)
            }
            index++
          }
          statement.step()
          // The count is the number of rows changed on this connection by the statement just
          // stepped.
          return getTotalChangedRows(connection)
        } finally {
          // The statement is closed even when binding or stepping throws.
          statement.close()
        }
      }
      1 -> {
        val statement: SQLiteStatement = connection.prepare(sql)
        try {
          var index: Int = 1
          for (item: String? in bindArgs) {
            statement.bindText(index, item as String)
            index++
          }
          statement.step()
          return getTotalChangedRows(connection)
        } finally {
          statement.close()
        }
      }
      else -> {
        val statement: SQLiteStatement = connection.prepare(sql)
        try {
          var index: Int = 1
          for (item: String? in bindArgs) {
            statement.bindText(index, item as String)
            index++
          }
          val values: ArrayList<String> = ArrayList()
          // step returns false once the rows are exhausted. Only the first column of each row is
          // collected, and no rows gives an empty list.
          while (statement.step()) {
            values.add(statement.getText(0))
          }
          return values
        } finally {
          statement.close()
        }
      }
    }
  }
}
