package app.editor.callbacks

import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import app.editor.save.DataFlowWrapper
import kotlinx.coroutines.flow.collectLatest

internal class JobStateCollector(
    private val activity: ImageEditorActivity,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend () -> Unit {
    /**
     * collectLatest cancels an unfinished handleLoadResult when a newer state arrives.
     */
    override suspend operator fun invoke() {
        // The resize sheet's canvas sizes: the presets with the stored custom sizes after the first.
        DataFlowWrapper(activity.editorViewModel.dataStores.customCanvasSize.data, 4)
            .collectLatest(activity::handleLoadResult)
    }
}
