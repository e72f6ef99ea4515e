/*
 * Records a favorited media item's Uri string and its creation time.
 */
package app.model2

data class FavoriteMedia(val uriString: String, val createTime: Long)
