/*
 * Emits one StickerData per database category, flagged 0, with its items and localized label. This
 * is the same as the database half of LoadStickerGroupsSuspend, without the local emoji folders.
 */
package app.media3

import app.async.ToolItemFactory as StickerCategoryUtils
import app.media3.StickerSource.Companion.createLocalizedContext
import app.model2.StickerData
import kotlinx.coroutines.flow.FlowCollector

class LoadStickerItemsSuspend(
    private val source: StickerSource,
) : suspend (FlowCollector<List<StickerData>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<StickerData>>) {
        collector.emit(
            source.stickerDb.getStickerDao().getCategories().map { c ->
                val items = source.stickerDb.getStickerDao().getItemsByCategory(c.categoryId)
                // A new localized context is created for each category, so the default locale is
                // set again every time.
                val pair = StickerCategoryUtils.getEmojiCategory(source.createLocalizedContext(), c.categoryId)
                StickerData(
                    pair.first,
                    pair.second,
                    c.categoryId,
                    pair.third,
                    items,
                    0
                )
            }
        )
    }
}
