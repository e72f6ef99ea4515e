/*
 * Describes one sticker category: its position, a normal and a highlight file each given as URL,
 * MD5 and path, two integer flags and an optional request time.
 */
package app.model2

data class StickerCategory(
    val id: Int,
    val name: String?,
    val categoryId: String?,
    val position: Int,
    val fileUrl: String?,
    val fileMd5: String?,
    val filePath: String?,
    val fileHighlightMd5: String?,
    val fileHighlightUrl: String?,
    val fileHighlightPath: String?,
    val isValid: Int,
    val isNew: Int,
    val requestTime: Int?
)
