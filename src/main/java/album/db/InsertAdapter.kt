/*
 * Supplies the INSERT statement and the parameter binding for one of eight entity types, chosen by
 * kind. Kinds 0 to 6 each handle one entity class, and any other value is treated as watermark
 * material. bind fills the placeholders of the SQL from createQuery, so for each kind the bind
 * indexes must follow that SQL's column list. The entity is typed Any, so an entity that does not
 * fit the kind fails with ClassCastException in bind.
 */
package album.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model2.AlbumCover
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.FavoriteMedia
import app.model2.MediaTrashRecord
import app.model2.PrivateBucketSort
import app.model2.PrivateDbFile
import app.model2.WatermarkMaterial

// One insert adapter per entity type, selected by kind
class InsertAdapter(
    val kind: Int
) : EntityInsertAdapter<Any>() {
    /**
     * Each branch casts the entity in its first bind, and Kotlin's smart cast lets the later lines
     * use its properties directly.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when(kind) {
            0 -> {
                statement.bindText(1, (entity as AlbumCover).id)
                statement.bindLong(2, entity.bucketId)
                statement.bindLong(3, entity.mediaType.toLong())
                statement.bindText(4, entity.coverImageUriString)
            }
            1 -> {
                // A groupId of 0 becomes NULL through nullif in the kind 1 SQL.
                statement.bindLong(1, (entity as AlbumGroupTable).groupId)
                statement.bindText(2, entity.groupName)
                // A null parent is bound as SQL NULL, not as 0.
                if ((entity.parentGroupId) == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, entity.parentGroupId)
                }
                statement.bindLong(4, entity.mediaType.toLong())
                statement.bindLong(5, entity.sortOrder.toLong())
                statement.bindLong(6, entity.createAt)
            }
            2 -> {
                // albumId goes to bucket_id and albumGroupId goes to group_id, so the property
                // names differ from the column names.
                statement.bindLong(1, (entity as AlbumGroupRefEntity).albumId)
                statement.bindLong(2, entity.albumGroupId)
                statement.bindLong(3, entity.mediaType.toLong())
                statement.bindLong(4, entity.sortOrder.toLong())
                statement.bindLong(5, entity.addAt)
            }
            3 -> {
                statement.bindText(1, (entity as FavoriteMedia).uriString)
                statement.bindLong(2, entity.createTime)
            }
            4 -> {
                statement.bindText(1, (entity as PrivateBucketSort).bucketName)
                statement.bindLong(2, entity.sortOrder.toLong())
                statement.bindLong(3, entity.createTime)
                statement.bindLong(4, entity.updateTime)
            }
            5 -> {
                statement.bindText(1, (entity as PrivateDbFile).fileName)
                statement.bindText(2, entity.realName)
                statement.bindLong(3, entity.bucketId)
                statement.bindText(4, entity.bucketName)
                statement.bindText(5, entity.showBucketName)
                statement.bindLong(6, entity.width.toLong())
                statement.bindLong(7, entity.height.toLong())
                statement.bindLong(8, entity.size)
                statement.bindText(9, entity.mimeType)
                statement.bindLong(10, entity.dateAdded)
                statement.bindLong(11, entity.dateTaken)
                statement.bindLong(12, entity.duration)
                val _tmp: Int
                // Booleans are stored as 1 or 0 because SQLite has no separate boolean type.
                _tmp = if (entity.isVideo) 1 else 0
                statement.bindLong(13, _tmp.toLong())
                statement.bindLong(14, entity.orientation.toLong())
                statement.bindText(15, entity.relativePath)
                val _tmp_1: Int = if ((entity.isTrash)) 1 else 0
                statement.bindLong(16, _tmp_1.toLong())
                statement.bindLong(17, entity.createTime)
                statement.bindLong(18, entity.updateTime)
            }
            6 -> {
                // This is the kind 5 layout without show_bucket_name, is_trash and the two
                // timestamps, so the indexes from width onward are one lower than in kind 5.
                statement.bindText(1, (entity as MediaTrashRecord).fileName)
                statement.bindText(2, entity.realName)
                statement.bindLong(3, entity.bucketId)
                statement.bindText(4, entity.bucketName)
                statement.bindLong(5, entity.width.toLong())
                statement.bindLong(6, entity.height.toLong())
                statement.bindLong(7, entity.size)
                statement.bindText(8, entity.mimeType)
                statement.bindLong(9, entity.dateAdded)
                statement.bindLong(10, entity.dateTaken)
                statement.bindLong(11, entity.duration)
                val _tmp_2: Int
                _tmp_2 = if (entity.isVideo) 1 else 0
                statement.bindLong(12, _tmp_2.toLong())
                statement.bindLong(13, entity.orientation.toLong())
                statement.bindText(14, entity.relativePath)
                statement.bindLong(15, entity.dateExpires)
            }
            else -> {
                // Any kind outside 0 to 6 lands here, so an unexpected kind is treated as
                // WatermarkMaterial.
                statement.bindText(1, (entity as WatermarkMaterial).uriString)
                statement.bindLong(2, entity.timestamp)
            }
        }
    }

    /**
     * The SQL is chosen by the same kind as bind, so both when blocks must map each kind to the
     * same table.
     */
    override fun createQuery(): String = when(kind) {
        // Kinds 0 to 4 use plain INSERT, so a row that breaks a uniqueness constraint makes the
        // insert fail instead of replacing the stored row.
        0 -> "INSERT INTO `album_cover` (`id`,`bucket_id`,`media_type`,`cover_image_uri_string`) VALUES (?,?,?,?)"
        // nullif(?, 0) stores a groupId of 0 as NULL; a new group built with groupId 0 gets NULL
        // in group_id, which leaves the id to the column's own rules.
        1 -> "INSERT INTO `album_group` (`group_id`,`group_name`,`parent_group_id`,`media_type`,`sort`,`create_at`) VALUES (nullif(?, 0),?,?,?,?,?)"
        2 -> "INSERT INTO `album_group_ref` (`bucket_id`,`group_id`,`media_type`,`sort`,`add_at`) VALUES (?,?,?,?,?)"
        3 -> "INSERT INTO `favorite_media` (`uri_string`,`create_time`) VALUES (?,?)"
        4 -> "INSERT INTO `private_bucket_sort` (`bucket_name`,`sort_order`,`create_time`,`update_time`) VALUES (?,?,?,?)"
        // Kinds 5 and 6 and the default use INSERT OR REPLACE, so a conflicting stored row is
        // deleted and the new row is written in its place.
        5 -> "INSERT OR REPLACE INTO `private_db_file` (`file_name`,`real_name`,`bucket_id`,`bucket_name`,`show_bucket_name`,`width`,`height`,`size`,`mime_type`,`date_added`,`date_taken`,`duration`,`is_video`,`orientation`,`relative_path`,`is_trash`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `media_trash` (`file_name`,`real_name`,`bucket_id`,`bucket_name`,`width`,`height`,`size`,`mime_type`,`date_added`,`date_taken`,`duration`,`is_video`,`orientation`,`relative_path`,`date_expires`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `watermark_material` (`uriString`,`timestamp`) VALUES (?,?)"
    }
}
