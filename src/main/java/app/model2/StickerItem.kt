/*
 * Describes one sticker: its category and position, a file and a thumbnail each given as path, URL
 * and MD5, a version, three integer flags and a download state.
 */
package app.model2

data class StickerItem(
    val id: Int,
    val name: String?,
    val position: Int,
    val categoryId: String,
    val requestTime: Int?,
    val filePath: String?,
    val fileUrl: String?,
    val fileMd5: String?,
    val thumbnailPath: String?,
    val thumbnailUrl: String?,
    val thumbnailMd5: String?,
    val version: Int,
    val isValid: Int,
    val isNew: Int,
    val isBuildIn: Int,
    val downloadState: Int
)
