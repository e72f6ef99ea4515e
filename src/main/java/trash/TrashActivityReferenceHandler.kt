/*
 * A one-argument callback with two jobs, picked by type. Type 0 receives a new selection count for
 * the trash screen. It turns the delete and restore buttons on or off, tints the select-all icon
 * and sets the edit toolbar title. Any other type receives a picked image URI for the editor host
 * and starts a flow in the host's view model that loads the image and then saves it.
 */
package trash

import android.content.res.ColorStateList
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.ui.trash.TrashActivity
import app.editor.panel.WatermarkSettingFragment as EditorHost
import app.editor2.loadBitmap
import app.editor2.ReloadContinuation
import app.editor2.SaveBitmapContinuation
import app.editor2.DeleteFailureContinuation
import app.editor2.EditorErrorEmitter as ErrorContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class TrashActivityReferenceHandler(private val type: Int, private val receiver : Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val count = (p1 as Number).toInt()
                val activity = receiver as TrashActivity
                // Both action buttons need at least one item selected.
                val enableMenu = count > 0
                activity.binding.deleteButton.isEnabled = enableMenu
                activity.binding.restoreButton.isEnabled = enableMenu
                val item = activity.binding.editToolbar.menu.findItem(2131362400)
                // With an empty list, 0 equals 0, so the select-all icon shows the primary tint
                // even though nothing can be selected.
                if (activity.adapter.selectedItems.size == activity.adapter.items.size) {
                    item.setIconTintList(ColorStateList.valueOf(MaterialColors.getColor(activity, R.attr.colorPrimary, 0)))
                } else {
                    item.setIconTintList(ColorStateList.valueOf(MaterialColors.getColor(activity, R.attr.colorOnSurface, 0)))
                }
                // Example: a count of 3 uses the plural string formatted with 3, and a count of 0
                // shows the plain title with no number.
                val title = when (count) {
                    0 -> {
                        activity.getString(2131952212)
                    }
                    1 -> {
                        activity.getString(2131952218, count)
                    }
                    else -> {
                        activity.getString(2131952214, count)
                    }
                }
                activity.binding.editToolbar.title = title
            }
            else ->{
                val uri = p1 as Uri
                val editor = receiver as EditorHost
                // The URI is stored before loading starts, so the host keeps it even if the load
                // fails.
                editor.photoUri = uri
                val editorViewModel = editor.viewModel
                // Load the picked image off the main thread, then run the save pipeline in the view model's scope
                val source = flow<android.graphics.Bitmap> { loadBitmap(editorViewModel, uri) }.flowOn(Dispatchers.IO)
                // flowOn moves only the flow block above it to IO. onStart, onEach and
                // onCompletion run on the view model scope's dispatcher.
                val started = source.onStart(ReloadContinuation(editorViewModel, null) as suspend FlowCollector<*>.() -> Unit)
                // catch only sees errors from upstream, that is the load and onStart. Errors
                // thrown by the save in onEach are not caught here and reach onCompletion as its
                // cause.
                val prepared = started.catch(ErrorContinuation(editorViewModel, null, 3) as suspend FlowCollector<*>.(Throwable) -> Unit)
                val saving = prepared.onEach(SaveBitmapContinuation(editorViewModel, uri, null) as suspend (Any?) -> Unit)
                // On completion the save state is reset, and the job is cancelled when the
                // view model's scope is cleared.
                saving.onCompletion(DeleteFailureContinuation(editorViewModel, null, 3) as suspend FlowCollector<*>.(Throwable?) -> Unit)
                    .launchIn(editorViewModel.viewModelScope)
            }
        }
    }
}
