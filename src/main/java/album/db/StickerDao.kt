package album.db

import app.model2.StickerCategory
import app.model2.StickerItem

/** DAO of the bundled sticker database (sticker/local_sticker.db). */
interface StickerDao {

    /** Valid categories, in their position order. */
    suspend fun getCategories(): List<StickerCategory>

    /** Valid items of [categoryId], in their position order. */
    suspend fun getItemsByCategory(categoryId: String?): List<StickerItem>
}
