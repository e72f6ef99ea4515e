/*
 * Supplies the UPDATE statement and the binding for one of five entity types, chosen by kind. Each
 * statement sets every column and then finds the row by its key in the WHERE clause. So bind first
 * writes all column values and then binds the key values again, and its order must follow the
 * placeholders in createQuery.
 */
package album.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.model2.AlbumCover
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.FavoriteMedia
import app.model2.PrivateBucketSort

// One update adapter per entity type, selected by kind; the trailing binds fill the WHERE clause
class UpdateAdapter(
    val kind: Int
) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                statement.bindText(1, (entity as AlbumCover).id)
                statement.bindLong(2, entity.bucketId)
                statement.bindLong(3, entity.mediaType.toLong())
                statement.bindText(4, entity.coverImageUriString)
                // The WHERE clause uses the id being written, so this update cannot move a cover
                // to a different id.
                statement.bindText(5, entity.id)
            }

            1 -> {
                statement.bindLong(1, (entity as AlbumGroupTable).groupId)
                statement.bindText(2, entity.groupName)
                if (entity.parentGroupId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, entity.parentGroupId)
                }
                statement.bindLong(4, entity.mediaType.toLong())
                statement.bindLong(5, entity.sortOrder.toLong())
                statement.bindLong(6, entity.createAt)
                // group_id is both set and matched with the same value, so the group keeps its id.
                statement.bindLong(7, entity.groupId)
            }

            2 -> {
                statement.bindLong(1, (entity as AlbumGroupRefEntity).albumId)
                statement.bindLong(2, entity.albumGroupId)
                statement.bindLong(3, entity.mediaType.toLong())
                statement.bindLong(4, entity.sortOrder.toLong())
                statement.bindLong(5, entity.addAt)
                // The key is bucket_id, group_id and media_type, taken from the same properties as
                // the new values.
                statement.bindLong(6, entity.albumId)
                statement.bindLong(7, entity.albumGroupId)
                statement.bindLong(8, entity.mediaType.toLong())
            }

            3 -> {
                statement.bindText(1, (entity as FavoriteMedia).uriString)
                statement.bindLong(2, entity.createTime)
                // uri_string is both set and used as the match key.
                statement.bindText(3, entity.uriString)
            }

            else -> {
                // Any kind other than 0 to 3 lands here and is treated as a PrivateBucketSort,
                // matched by bucketName.
                statement.bindText(1, (entity as PrivateBucketSort).bucketName)
                statement.bindLong(2, entity.sortOrder.toLong())
                statement.bindLong(3, entity.createTime)
                statement.bindLong(4, entity.updateTime)
                statement.bindText(5, entity.bucketName)
            }
        }
    }

    /**
     * The SQL is chosen by the same kind as bind, so both when blocks must map each kind to the
     * same table.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "UPDATE `album_cover` SET `id` = ?,`bucket_id` = ?,`media_type` = ?,`cover_image_uri_string` = ? WHERE `id` = ?"
        1 -> "UPDATE `album_group` SET `group_id` = ?,`group_name` = ?,`parent_group_id` = ?,`media_type` = ?,`sort` = ?,`create_at` = ? WHERE `group_id` = ?"
        2 -> "UPDATE `album_group_ref` SET `bucket_id` = ?,`group_id` = ?,`media_type` = ?,`sort` = ?,`add_at` = ? WHERE `bucket_id` = ? AND `group_id` = ? AND `media_type` = ?"
        3 -> "UPDATE `favorite_media` SET `uri_string` = ?,`create_time` = ? WHERE `uri_string` = ?"
        else -> "UPDATE `private_bucket_sort` SET `bucket_name` = ?,`sort_order` = ?,`create_time` = ?,`update_time` = ? WHERE `bucket_name` = ?"
    }
}
