/*
 * Pairs a cover id with its cover image URI, kept as a string.
 */
package app.model2

data class AlbumCoverInfo(
    val coverId: String,
    val coverImageUriString: String
)
