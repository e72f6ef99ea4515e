/*
 * Pairs an optional thumbnail Uri with an album type code.
 */
package app.model2

import android.net.Uri

data class AlbumGroupThumb (
    val uri: Uri?,
    val albumType: Int
)
