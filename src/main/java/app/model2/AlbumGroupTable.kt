/*
 * Holds one album group row, and createAt defaults to the construction time in milliseconds.
 */
package app.model2

data class AlbumGroupTable(
    val groupId: Long,
    val groupName: String,
    val parentGroupId: Long?, // 父级 ID
    val mediaType: Int,
    val sortOrder: Int,
    val createAt: Long = System.currentTimeMillis()
)
