/*
 * Represents an album as an AlbumItem that holds its media list and an optional cover. Equality,
 * hashing and the text form are written by hand and cover the six constructor values plus the
 * mutable isEnable flag.
 */
package app.model2

class AlbumBucket(
    override val id: Long,
    override val albumName: String,
    override val parentGroupId: Long,
    override val sortOrder: Int,
    val mediaList: List<*>,
    val coverInfo: AlbumCoverInfo?
) : AlbumItem {

    /**
     * Every bucket reports source type 0. The value is not passed to the constructor and plays no
     * part in equals or hashCode.
     */
    override val sourceType: Int
        get() = 0

    /**
     * Starts true and can be changed later. Because equals and hashCode both read it, changing it
     * while the bucket sits in a hash set or map leaves it filed under its old hash.
     */
    override var isEnable: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AlbumBucket) {
            return false
        }
        return this.id == other.id &&
            this.albumName == other.albumName &&
            this.parentGroupId == other.parentGroupId &&
            this.sortOrder == other.sortOrder &&
            this.isEnable == other.isEnable &&
            this.mediaList == other.mediaList &&
            this.coverInfo == other.coverInfo
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.albumName.hashCode()
        result = result * 31 + this.parentGroupId.hashCode()
        result = result * 31 + this.sortOrder.hashCode()
        result = result * 31 + this.isEnable.hashCode()
        result = result * 31 + this.mediaList.hashCode()
        result = result * 31 + (this.coverInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AlbumBucket(id=" +
            this.id +
            ", albumName=" +
            this.albumName +
            ", parentGroupId=" +
            this.parentGroupId +
            ", sortOrder=" +
            this.sortOrder +
            ", isEnable=" +
            this.isEnable +
            ", mediaList=" +
            this.mediaList +
            ", coverInfo=" +
            this.coverInfo +
            ")"
}
