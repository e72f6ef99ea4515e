/*
 * Collects the view model's entry state flow with collectLatest, so a new emission cancels
 * unfinished handling of the previous one. Each SuccessResult's data is cast to PhotoFilterData
 * and added to the sticker panel, and is skipped when that panel is null.
 */
package app.editor.callbacks

import app.model2.PhotoFilterData
import app.model2.SuccessResult
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class EntryStateCollector(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        activity
            .editorViewModel
            .entryStateFlow
            .collectLatest { result ->
                if (result is SuccessResult) {
                    val filterData = result.data as PhotoFilterData
                    activity
                        .getEditorController()
                        .stickerPanel
                        ?.addFilterData(filterData)
                }
            }
    }
}
