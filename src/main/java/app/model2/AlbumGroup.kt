package app.model2

/**
 * isEnable is a var inside the data class, so setting it changes this instance's equals and
 * hashCode results.
 */
data class AlbumGroup(
    override val id: Long,
    override val albumName: String,
    override val parentGroupId: Long,
    override val sortOrder: Int,
    override var isEnable: Boolean = true,
    val subGroup: List<AlbumItem>,
    val thumbs: ArrayList<AlbumGroupThumb>
): AlbumItem {

    /** Always 1 for a group. */
    override val sourceType: Int
        get() = 1

    /** The group id and the sub items under the names the album view model and flows read. */
    val albumId: Long get() = id
    val subGroups: List<AlbumItem> get() = subGroup
}
