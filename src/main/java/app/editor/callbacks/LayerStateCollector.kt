package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.flow.collectLatest

internal class LayerStateCollector(
    private val activity: ImageEditorActivity,
) {
    /**
     * collectLatest cancels an unfinished handleLayerListResult when a newer state arrives.
     */
    suspend operator fun invoke() {
        activity
            .editorViewModel
            .layerStateFlow
            .collectLatest(activity::handleLayerListResult)
    }
}
