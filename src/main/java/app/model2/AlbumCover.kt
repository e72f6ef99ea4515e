/*
 * Holds one album cover: its string id, owning bucket id, media type and image URI as text.
 */
package app.model2

data class AlbumCover(
    val id: String,
    val bucketId: Long,
    val mediaType: Int,
    val coverImageUriString: String
)
