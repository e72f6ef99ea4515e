package app.model2

/**
 * An entry of the album list: an album bucket (sourceType 0) or an album group (sourceType 1).
 */
interface AlbumItem {
    val id: Long
    val albumName: String
    val parentGroupId: Long
    val sortOrder: Int
    val sourceType: Int
    var isEnable: Boolean
}
