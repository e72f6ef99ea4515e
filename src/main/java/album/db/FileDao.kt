/*
 * Reads and writes album_cover rows through Room's performSuspending. The lookup runs read-only
 * outside a transaction. The upsert and the delete each run inside their own write transaction, so
 * each write commits or rolls back on its own.
 */
package album.db

import androidx.room.util.performSuspending
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.model2.AlbumCover

/** DAO of album_cover: the cover chosen for an album (bucket) of one media type. */
class FileDao(val db: RoomDatabase) {

    /**
     * Tries the insert adapter first and falls back to the update adapter when the row's key
     * already exists, so saving a cover that is already stored updates it instead of failing on
     * the key.
     */
    val upsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(InsertAdapter(0), UpdateAdapter(0))

    /** The cover of [bucketId] for [mediaType], or null when none was chosen. */
    suspend fun findCover(bucketId: Long, mediaType: Int): AlbumCover? =
        performSuspending(db, true, false, BucketMediaStatement(bucketId, mediaType, 0)) as AlbumCover?

    suspend fun getCover(bucketId: Long, mediaType: Int): AlbumCover? = findCover(bucketId, mediaType)

    suspend fun upsertCover(cover: AlbumCover) {
        performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
            override fun invoke(connection: SQLiteConnection) {
                upsertAdapter.upsert(connection, cover)
            }
        })
    }

    suspend fun deleteCoverById(id: String) {
        performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
            override fun invoke(connection: SQLiteConnection) {
                val stmt = connection.prepare("DELETE FROM album_cover WHERE id = ?")
                try {
                    stmt.bindText(1, id)
                    stmt.step()
                } finally {
                    stmt.close()
                }
            }
        })
    }
}
