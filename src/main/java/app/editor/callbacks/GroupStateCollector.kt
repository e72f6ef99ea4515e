/*
 * Collects the view model's group state flow and replaces the sticker pager adapter's items with
 * each successful sticker group list. Results are dropped while the activity has no bottom sheet
 * controller.
 */
package app.editor.callbacks

import app.model2.StickerData as StickerGroup
import app.model2.SuccessResult
import app.editor.adapter.StickerAdapter2
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class GroupStateCollector(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        activity
            .editorViewModel
            .groupStateFlow
            .collectLatest { result ->
                if (result is SuccessResult) {
                    activity.bottomSheetController?.let { controller ->
                        val groupList = result.data as List<StickerGroup>
                        val adapter: StickerAdapter2 = controller.pagerAdapter.value
                        // Clearing before addAll makes the adapter hold only the latest list, with
                        // nothing left from earlier emissions. notifyDataSetChanged then rebinds
                        // every page.
                        adapter.items.clear()
                        adapter.items.addAll(groupList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
    }
}
