/*
 * Keeps album_group_ref rows, each linking an album bucket to an album group for one media type,
 * with a sort position and an add_at value. Every write goes through write, which runs its block
 * in one write transaction. The deletes bind Long arguments through execute, and the three selects
 * share query, which maps rows by column position. insertRef, insert and upsertSort all delegate
 * to upsert, so they behave the same.
 */
package album.db

import androidx.room.util.performSuspending
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.model2.AlbumGroupRefEntity

/**
 * DAO of album_group_ref: which album group holds an album (bucket) for a media type, and at
 * which sort position.
 */
class SortDao(val db: RoomDatabase) {

    val upsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(InsertAdapter(2), UpdateAdapter(2))

    private suspend fun write(block: (SQLiteConnection) -> Unit) {
        performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
            override fun invoke(connection: SQLiteConnection) = block(connection)
        })
    }

    /**
     * Binds each vararg at index i + 1 because SQLite parameters start at 1. For example,
     * deleteByAlbumId(7, 2) binds bucket_id = 7 at 1 and media_type = 2 at 2, so the argument
     * order must follow the order of the ? marks in the SQL.
     */
    private suspend fun execute(sql: String, vararg args: Long) = write { connection ->
        val stmt = connection.prepare(sql)
        try {
            args.forEachIndexed { i, value -> stmt.bindLong(i + 1, value) }
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    /**
     * Reads run read-only without a transaction. Each row becomes an entity built from columns 0-4
     * in select order, with media_type and sort narrowed from long to Int, so every caller's
     * select list must keep that column order.
     */
    private suspend fun query(sql: String, vararg args: Long): List<AlbumGroupRefEntity> =
        performSuspending(db, true, false, object : Function1<SQLiteConnection, List<AlbumGroupRefEntity>> {
            override fun invoke(connection: SQLiteConnection): List<AlbumGroupRefEntity> {
                val stmt = connection.prepare(sql)
                try {
                    args.forEachIndexed { i, value -> stmt.bindLong(i + 1, value) }
                    val result = ArrayList<AlbumGroupRefEntity>()
                    while (stmt.step()) {
                        result.add(
                            AlbumGroupRefEntity(
                                stmt.getLong(0), stmt.getLong(1), stmt.getLong(2).toInt(),
                                stmt.getLong(3).toInt(), stmt.getLong(4)
                            )
                        )
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }
        })

    /** Inserts the ref, or updates the row with the same (bucket, group, media type). */
    suspend fun upsert(ref: AlbumGroupRefEntity) = write { upsertAdapter.upsert(it, ref) }

    /**
     * Same as upsert, so an existing row is updated rather than duplicated.
     */
    suspend fun insertRef(ref: AlbumGroupRefEntity) = upsert(ref)

    suspend fun insert(ref: AlbumGroupRefEntity) = upsert(ref)

    suspend fun upsertSort(ref: AlbumGroupRefEntity) = upsert(ref)

    /** Removes the refs of album [bucketId] for [mediaType], in whichever group. */
    suspend fun deleteByAlbumId(bucketId: Long, mediaType: Int) =
        execute("DELETE FROM album_group_ref WHERE bucket_id = ? AND media_type = ?", bucketId, mediaType.toLong())

    /** Removes every ref of group [groupId]. */
    suspend fun deleteByGroupId(groupId: Long) =
        execute("DELETE FROM album_group_ref WHERE group_id = ?", groupId)

    /** Takes album [bucketId] out of group [groupId]. */
    suspend fun delete(bucketId: Long, groupId: Long) =
        execute("DELETE FROM album_group_ref WHERE bucket_id = ? AND group_id = ?", bucketId, groupId)

    suspend fun getRefsByGroupId(groupId: Long): List<AlbumGroupRefEntity> = query(
        "SELECT `bucket_id`,`group_id`,`media_type`,`sort`,`add_at` FROM album_group_ref WHERE group_id = ? ORDER BY sort", groupId
    )

    suspend fun getRefsByAlbumId(bucketId: Long): List<AlbumGroupRefEntity> = query(
        "SELECT `bucket_id`,`group_id`,`media_type`,`sort`,`add_at` FROM album_group_ref WHERE bucket_id = ? ORDER BY sort", bucketId
    )

    /**
     * mediaType is widened to Long because query only binds Long arguments.
     */
    suspend fun queryByMediaType(mediaType: Int): List<AlbumGroupRefEntity> = query(
        "SELECT `bucket_id`,`group_id`,`media_type`,`sort`,`add_at` FROM album_group_ref WHERE media_type = ? ORDER BY sort", mediaType.toLong()
    )

    /** Sort positions of the refs in group [groupId], in order. */
    suspend fun getSortOrders(groupId: Long): List<Int> = getRefsByGroupId(groupId).map { it.sortOrder }
}
