/*
 * Routes StickerPanel item clicks by mode. Mode 0 adds the clicked StickerItem's file, if it has a
 * path, in an activity-scoped coroutine. Any other mode smooth-scrolls the pager to the clicked
 * position.
 */
package app.editor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ItemActionHandler(private val owner: StickerPanel, private val mode: Int) : Function2<Any, Int, Unit> {

    override fun invoke(item: Any, position: Int) {
        when (mode) {
            0 -> {
                (item as app.model2.StickerItem).filePath?.let {
                    owner.activity.lifecycleScope.launch {
                        owner.addSticker(it)
                    }
                }
            }
            else -> {
                item as app.model2.StickerData
                owner.binding.viewPager.setCurrentItem(position, true)
            }
        }
    }
}
