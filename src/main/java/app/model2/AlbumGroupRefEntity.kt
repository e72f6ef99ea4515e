package app.model2

/**
 * Row of album_group_ref: puts a bucket (album) into an album group for one media type, at a
 * sort position. The primary key is (bucket_id, group_id, media_type).
 */
data class AlbumGroupRefEntity(
    val albumId: Long,
    val albumGroupId: Long,
    val mediaType: Int,
    val sortOrder: Int,
    val addAt: Long = System.currentTimeMillis()
)
