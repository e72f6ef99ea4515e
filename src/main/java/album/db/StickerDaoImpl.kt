/*
 * Reads the bundled sticker tables on a read-only connection with no transaction, returning only
 * rows with is_valid = 1 in position order. Each query maps its columns by index into the model
 * constructor, so a change to the select list order must be matched by the constructor argument
 * order.
 */
package album.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.model2.StickerCategory
import app.model2.StickerItem

/** Reads sticker_category and sticker_item, mapping the snake_case columns by position. */
class StickerDaoImpl(private val db: RoomDatabase) : StickerDao {

    override suspend fun getCategories(): List<StickerCategory> = performSuspending(db, true, false) { connection ->
        val stmt = connection.prepare(
            "SELECT `id`,`name`,`category_id`,`position`,`file_url`,`file_md5`,`file_path`,`file_highlight_md5`," +
                "`file_highlight_url`,`file_highlight_path`,`is_valid`,`is_new`,`request_time` FROM sticker_category " +
                "WHERE is_valid = 1 ORDER BY position"
        )
        try {
            val result = ArrayList<StickerCategory>()
            while (stmt.step()) {
                // Nullable text columns become null instead of being read as text. The numeric
                // columns id, position, is_valid and is_new are read with no null check.
                fun text(i: Int) = if (stmt.isNull(i)) null else stmt.getText(i)
                result.add(
                    StickerCategory(
                        stmt.getLong(0).toInt(), text(1), text(2), stmt.getLong(3).toInt(), text(4), text(5),
                        text(6), text(7), text(8), text(9), stmt.getLong(10).toInt(), stmt.getLong(11).toInt(),
                        if (stmt.isNull(12)) null else stmt.getLong(12).toInt()
                    )
                )
            }
            result
        } finally {
            stmt.close()
        }
    }

    override suspend fun getItemsByCategory(categoryId: String?): List<StickerItem> = performSuspending(db, true, false) { connection ->
        val stmt = connection.prepare(
            "SELECT `id`,`name`,`position`,`category_id`,`request_time`,`file_path`,`file_url`,`file_md5`," +
                "`thumbnail_path`,`thumbnail_url`,`thumbnail_md5`,`version`,`is_valid`,`is_new`,`is_build_in`," +
                "`download_state` FROM sticker_item WHERE category_id = ? AND is_valid = 1 ORDER BY position"
        )
        try {
            // A null categoryId binds SQL NULL, and category_id = NULL is never true, so the query
            // then returns an empty list.
            if (categoryId == null) stmt.bindNull(1) else stmt.bindText(1, categoryId)
            val result = ArrayList<StickerItem>()
            while (stmt.step()) {
                fun text(i: Int) = if (stmt.isNull(i)) null else stmt.getText(i)
                fun int(i: Int) = stmt.getLong(i).toInt()
                // category_id (column 3) is read with getText and no null check, while
                // request_time (column 4) is the one numeric column mapped to null when empty.
                result.add(
                    StickerItem(
                        int(0), text(1), int(2), stmt.getText(3), if (stmt.isNull(4)) null else int(4),
                        text(5), text(6), text(7), text(8), text(9), text(10), int(11), int(12), int(13),
                        int(14), int(15)
                    )
                )
            }
            result
        } finally {
            // Closing in finally releases the statement even when mapping a row throws.
            stmt.close()
        }
    }
}
