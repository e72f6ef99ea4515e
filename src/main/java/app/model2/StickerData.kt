/*
 * Bundles a category's two resources, its id and name, its stickers and a type.
 */
package app.model2

data class StickerData(
    val categoryRes: Int,
    val categorySelectRes: Int,
    val categoryId: String?,
    val categoryName: String?,
    val stickerItems: List<StickerItem>,
    val stickerType: Int
)
