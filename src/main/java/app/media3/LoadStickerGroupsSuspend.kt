/*
 * Collects every sticker group into one list and emits it once. Each database category becomes a
 * StickerData flagged 0, holding its items and a label from getEmojiCategory. After those, each
 * sub-directory of the local emoji directory becomes a group flagged 1, holding one StickerItem
 * per file. Every label lookup builds a fresh localized context, which also resets the default
 * locale.
 */
package app.media3

import app.async.MediaUtils
import app.async.ToolItemFactory as StickerCategoryUtils
import app.media3.StickerSource.Companion.createLocalizedContext
import app.model2.StickerData
import app.model2.StickerItem
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class LoadStickerGroupsSuspend(
    private val source: StickerSource,
) : suspend (FlowCollector<List<StickerData>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<StickerData>>) {
        val emptyList = mutableListOf<StickerData>()

        source.stickerDb.getStickerDao().getCategories()
            .map { c ->
                val items = source.stickerDb.getStickerDao().getItemsByCategory(c.categoryId)
                val pair = StickerCategoryUtils.getEmojiCategory(source.createLocalizedContext(), c.categoryId)
                StickerData(pair.first, pair.second, c.categoryId, pair.third, items, 0)
            }
            .let {
                // Database groups are added first, so they always come before the local folder
                // groups.
                emptyList.addAll(it)
            }

        // Local emoji folders: one group per sub-directory, one item per file.
        val emojisDir = MediaUtils.getEmojisDirectory(source.createLocalizedContext())
        // list() returns null for a missing or unreadable directory, and then no local groups are
        // added. Sorting gives alphabetical order, and each file's sorted index fills both numeric
        // position fields of its item.
        File(emojisDir).list()?.sorted()?.forEach { subDirectory ->
            File(emojisDir, subDirectory).list()?.sorted()?.mapIndexed { index, emoji ->
                StickerItem(
                    index, emoji, index, subDirectory, 0,
                    File(emojisDir, "${subDirectory}/${emoji}").absolutePath,
                    null, null, null, null, null, 0, 1, 0, 0, 0
                )
            }?.let {
                val pair = StickerCategoryUtils.getEmojiCategory(source.createLocalizedContext(), subDirectory)
                emptyList.add(
                    StickerData(pair.first, pair.second, subDirectory, pair.third, it, 1)
                )
            }
        }

        collector.emit(emptyList)
    }

}
