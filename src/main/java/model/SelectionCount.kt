package model

/**
 * What AlbumAdapter.getCounts finds in a selection: albumCount counts the selected groups (nested
 * ones included), mediaCount the media of the selected albums.
 */
data class SelectionCount(
    val albumCount: Int,
    val mediaCount: Int
)
