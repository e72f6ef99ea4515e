package app.model2

/**
 * isEnable is a var inside the data class, so setEnabled changes this instance's equals and
 * hashCode results.
 */
data class AlbumGroup(
    private val id: Long,
    private val albumName: String,
    private val parentGroupId: Long,
    private val sortOrder: Int,
    private var isEnable: Boolean = true,
    private val subGroup: List<AlbumGroup>,
    private val thumbs: ArrayList<AlbumGroupThumb>
): AlbumItem {

    override fun getAlbumName(): String = albumName

    override fun setEnabled(enabled: Boolean) {
        this.isEnable = enabled
    }

    override fun getSortOrder(): Int = sortOrder

    override fun isEnabled(): Boolean = isEnable

    override fun getMediaType(): Int = 1

    override fun getParentGroupId(): Long = parentGroupId

    override fun getId(): Long = id
}
