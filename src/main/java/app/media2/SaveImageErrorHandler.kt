package app.media2

import H3.ImageEditorFragment
import app.logging.Logger
import app.model2.OperationError
import kotlinx.coroutines.flow.FlowCollector
import app.binding.EditorBinding

// Error handler shared by several save flows: modes 0 and 1 report the error to a
// MediaViewModel, any other mode resets the save state of an ImageEditorFragment.
class SaveImageErrorHandler(
    private val target: Any,
    private val closeAfterSave: Boolean,
    private val mode: Int,
) : suspend (FlowCollector<Nothing>, Throwable) -> Unit {

    /**
     * Modes 0 and 1 cast the target to MediaViewModel and any other mode casts it to
     * ImageEditorFragment, so a mismatched pair throws ClassCastException.
     */
    override suspend fun invoke(collector: FlowCollector<Nothing>, error: Throwable) {
        when (mode) {
            0, 1 -> {
                error.printStackTrace()
                (this.target as MediaViewModel).saveRequests.tryEmit(OperationError(error, if (this.closeAfterSave) 2 else 3))
            }
            else -> {
                val editor = this.target as ImageEditorFragment
                ImageEditorFragment.bindingOf(editor).saveIndicator.setSaveState(1)
                if (this.closeAfterSave) {
                    // The non-null assertion throws if the fragment's binding has already been
                    // cleared.
                    val binding = editor.binding!! as EditorBinding
                    binding.controls.setExpanded(true, false)
                }
                Logger.log("Error while saving image: " + error.message)
            }
        }
    }
}
