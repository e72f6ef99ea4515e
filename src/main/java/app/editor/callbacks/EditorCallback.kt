/*
 * Handles two-argument editor callbacks, with the behaviour chosen by the kind fixed at
 * construction. Kind 0 takes a width and height. It asks the view model to apply them only when
 * both are positive, but it always stores them on the activity as a CanvasSize. Any other kind
 * loads a sticker bitmap for a file path and token on the IO dispatcher, logs load errors through
 * ErrorLogger, and passes each loaded bitmap to BitmapCacheDisplay. That collection runs in the
 * activity's lifecycleScope.
 */
package app.editor.callbacks

import app.model2.BitmapCache

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.editor2.ErrorLogger
import app.settings.CanvasSize
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.mapper.toCanvasSize
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.albums.FlowWrapper

internal class EditorCallback : Function2<Any?, Any?, Any?> {

    private val activity: ImageEditorActivity
    private val kind: Int

    constructor(activity: ImageEditorActivity, kind: Int) : super() {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        val editorActivity = this.activity
        return when (kind) {
            0 -> {
                // Arguments arrive as width then height, as the size dialog confirms them.
                val width = first as Int
                val height = second as Int
                val vm = editorActivity.editorViewModel
                // The view model update needs both sides positive, but snapshotPanel is set either
                // way: width 0 and height 500 skip setCanvasSize yet still store a 0 by 500 size.
                if (height > 0 && width > 0) {
                    vm.viewModelScope.launch { vm.setCanvasSize(width, height) }
                }
                val proto = CanvasSize.newBuilder().apply {
                    setHeight(height)
                    setWidth(width)
                }.build()
                editorActivity.snapshotPanel = proto.toCanvasSize()
                unit
            }

            else -> {
                // Every kind other than 0 reads its arguments as a file path string and an Int
                // token; other argument types fail the cast.
                val filePath = first as String
                val token = second as Int
                val loadFlow = flow<BitmapCache> { StickerBitmapLoader(editorActivity, filePath, token).invoke(this) }
                    .flowOn(Dispatchers.IO)
                // catch handles exceptions thrown upstream, so a failed load is logged here
                // instead of reaching the collector.
                val caughtFlow = loadFlow.catch(ErrorLogger(3, 7, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
                val display: suspend (Any?) -> Unit = { BitmapCacheDisplay(editorActivity).invoke(it as BitmapCache) }
                FlowWrapper(caughtFlow, display, 6)
                    .launchIn(editorActivity.lifecycleScope)
                unit
            }
        }
    }
}
