package data

import album.db.AlbumGroupDao
import album.db.BucketSortDao
import album.db.FavoriteMediaDao
import album.db.FileDao
import album.db.FileDeleteDao
import album.db.MaterialDao
import album.db.MediaTrashDao
import album.db.SortDao
import androidx.room.RoomDatabase

/**
 * Builds AppDatabase's DAO number [index], in the order of AppDatabase_Impl's lazies:
 * favorite_media, media_trash, watermark_material, album_cover, private_db_file, album_group,
 * album_group_ref, private_bucket_sort.
 */
class DaoFactory(private val db: RoomDatabase, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> FavoriteMediaDao(db)
        1 -> MediaTrashDao(db)
        2 -> MaterialDao(db)
        3 -> FileDao(db)
        4 -> FileDeleteDao(db)
        5 -> AlbumGroupDao(db)
        6 -> SortDao(db)
        else -> BucketSortDao(db)
    }
}
