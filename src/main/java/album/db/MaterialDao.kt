/*
 * Stores the watermark images the user picks. insert goes through the insert adapter inside a
 * write transaction, getAll reads every row on a read-only connection, and deleteAll removes rows
 * by uri in its own write transaction.
 */
package album.db

import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.model2.WatermarkMaterial

/** DAO of watermark_material: the images the user picked as watermarks. */
class MaterialDao(val db: RoomDatabase) {

    val insertAdapter: EntityInsertAdapter<Any> = InsertAdapter(7)

    /** Inserts or replaces the row of the same uri; returns its row id. */
    suspend fun insert(material: WatermarkMaterial): Long =
        performSuspending(db, false, true, object : Function1<SQLiteConnection, Long> {
            override fun invoke(connection: SQLiteConnection): Long =
                insertAdapter.insertAndReturnId(connection, material)
        })

    /** Every stored material, the most recently picked first. */
    suspend fun getAll(): List<WatermarkMaterial> =
        performSuspending(db, true, false, object : Function1<SQLiteConnection, List<WatermarkMaterial>> {
            override fun invoke(connection: SQLiteConnection): List<WatermarkMaterial> {
                // Columns are read by position, so this select list (uri text first, timestamp
                // second) must keep the order of the getText(0) and getLong(1) calls below.
                val stmt = connection.prepare("SELECT uriString, timestamp FROM watermark_material ORDER BY timestamp DESC")
                try {
                    val result = ArrayList<WatermarkMaterial>()
                    // An empty table leaves the loop at once and returns an empty list, not null.
                    while (stmt.step()) {
                        result.add(WatermarkMaterial(stmt.getText(0), stmt.getLong(1)))
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
        })

    /** Removes the material stored under [uriString]. */
    suspend fun deleteAll(uriString: String) {
        performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
            override fun invoke(connection: SQLiteConnection) {
                val stmt = connection.prepare("DELETE FROM watermark_material WHERE uriString = ?")
                try {
                    stmt.bindText(1, uriString)
                    stmt.step()
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws; the exception then leaves the transaction and reaches the
                    // caller.
                    stmt.close()
                }
            }
        })
    }
}
