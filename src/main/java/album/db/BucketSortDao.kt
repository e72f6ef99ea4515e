/*
 * Stores and reads bucket sort rows in the private_bucket_sort table. Every write runs inside a
 * write transaction: upserts go through upsertAdapter, and deletes build one placeholder per name
 * and bind each name in turn. Reads return rows by ascending sort_order, either blocking
 * (getBucketNames) or suspending (getAll, getMaxSortOrder). The wrappers at the end all go through
 * upsertBuckets or deleteByBucketNames, so they share the same transaction path.
 */
package album.db

import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model2.PrivateBucketSort

class BucketSortDao(val database: RoomDatabase) {
    /**
     * All upserts share this adapter, which inserts each row and falls back to an update when the
     * row already exists.
     */
    val upsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(
        InsertAdapter(4),
        UpdateAdapter(4)
    )

    suspend fun upsertBuckets(buckets: ArrayList<PrivateBucketSort>) {
        // The flags are read-only false and in-transaction true, so the whole list is written in
        // one transaction.
        performSuspending(
            database,
            false,
            true,
            object : Function1<SQLiteConnection, Unit> {
                override fun invoke(connection: SQLiteConnection) {
                    upsertAdapter.upsert(connection, buckets)
                }
            })
    }

    suspend fun deleteByBucketNames(names: List<String?>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM private_bucket_sort WHERE bucket_name IN (")
        val _inputSize: Int = names.size
        // Adds one comma-separated "?" per name, so ["a","b"] gives "... IN (?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(database, false, true, object :
            Function1<SQLiteConnection, Unit> {
            override fun invoke(_connection: SQLiteConnection) {
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // SQLite bind indices start at 1, so the n-th name takes index n, matching the
                    // placeholder order.
                    var _argIndex: Int = 1
                    for (_item: String? in names) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, _item)
                        }
                        _argIndex++
                    }
                    // A DELETE returns no rows, so one step runs it and its result is ignored.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        })
    }

    fun getBucketNames(): MutableList<String?>? {
        val _sql: String = "SELECT bucket_name FROM private_bucket_sort ORDER BY sort_order ASC"
        // Blocks the calling thread until the read finishes; it runs read-only and outside a
        // transaction.
        return performBlocking(database, true, false, object :
            Function1<SQLiteConnection, MutableList<String?>?> {
            override fun invoke(_connection: SQLiteConnection): MutableList<String?>? {
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val result: MutableList<String?> = mutableListOf()
                    while (_stmt.step()) {
                        var _tmpName: String?
                        if (_stmt.isNull(0)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(0)
                        }
                        result.add(_tmpName)
                    }
                    return result
                } finally {
                    _stmt.close()
                }
            }
        })
    }

    /** Every sort row, by ascending sort_order. */
    suspend fun getAll(): List<PrivateBucketSort> =
        performSuspending(database, true, false) { connection ->
            val stmt = connection.prepare(
                "SELECT `bucket_name`,`sort_order`,`create_time`,`update_time` FROM private_bucket_sort ORDER BY sort_order ASC"
            )
            try {
                val result = ArrayList<PrivateBucketSort>()
                while (stmt.step()) {
                    // sort_order is read as a Long and narrowed to Int, while create_time and
                    // update_time stay Long.
                    result.add(PrivateBucketSort(stmt.getText(0), stmt.getLong(1).toInt(), stmt.getLong(2), stmt.getLong(3)))
                }
                result
            } finally {
                stmt.close()
            }
        }

    /** The highest sort_order stored, or null for an empty table. */
    suspend fun getMaxSortOrder(): Int? =
        performSuspending(database, true, false) { connection ->
            val stmt = connection.prepare("SELECT MAX(sort_order) FROM private_bucket_sort")
            try {
                // MAX over an empty table still returns one row holding NULL, so the isNull check
                // is what yields null; for sort orders 0, 3 and 7 the result is 7.
                if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
            } finally {
                stmt.close()
            }
        }

    /**
     * The list wrappers copy their input into an ArrayList for upsertBuckets, so an existing row
     * is updated rather than rejected.
     */
    suspend fun insertAll(buckets: List<PrivateBucketSort>) = upsertBuckets(ArrayList(buckets))

    suspend fun insertBuckets(buckets: List<PrivateBucketSort>) = upsertBuckets(ArrayList(buckets))

    suspend fun insert(bucket: PrivateBucketSort) = upsertBuckets(arrayListOf(bucket))

    /**
     * Wraps one name in a list for the IN delete; a name that is not stored deletes nothing.
     */
    suspend fun delete(bucketName: String) = deleteByBucketNames(listOf(bucketName))
}
