/*
 * Passes each emission of the view model's layer state flow to the activity's
 * handleLayerListResult. collectLatest cancels a handler still running when a newer value arrives.
 */
package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class LayerStateCollector(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        activity
            .editorViewModel
            .layerStateFlow
            .collectLatest(activity::handleLayerListResult)
    }
}
