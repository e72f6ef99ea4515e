/*
 * Handles activity results for the watermark settings screen. For kind 0, the picked image is
 * saved through SaveWatermarkMaterial in a cold flow. Its start, error, result and completion
 * steps are bound to the view model, and it is launched in viewModelScope, so it is not tied to
 * the fragment's view. Other kinds reload stickers only when the result flags a deleted material.
 */
package app.editor.panel

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.albums.FlowWrapper
import app.editor2.EditorErrorEmitter as EditorFlowAction
import app.editor2.DeleteFailureContinuation as EditorFlowFinishAction
import app.editor2.EditorViewModel
import app.editor2.SaveResultContinuation as SaveMaterialResultAction
import app.editor2.ClearContinuation as SaveMaterialStartAction
import app.media3.SaveWatermarkMaterial
import app.model2.WatermarkMaterialData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onCompletion

/**
 * [WatermarkSettingFragment] 的 ActivityResult 回调：
 * `kind=0` 把选中的图片保存为水印素材，
 * 其他 kind 在素材被删除后重新加载素材。
 */
class PickResultCallback(
    private val owner: WatermarkSettingFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A cancelled pick or a result without data has no URI, and then nothing is saved.
                val uri = result.data?.data
                if (uri != null) {
                    val vm = owner.viewModel
                    val params: suspend FlowCollector<Any?>.() -> Unit = { SaveWatermarkMaterial.invoke(vm.repository, uri, this as FlowCollector<WatermarkMaterialData>) }
                    // flowOn moves only the upstream save onto IO. The start, catch and collection
                    // steps after it run in viewModelScope's context.
                    val flow = flow(params as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)
                    val showLoading = flow.onStart(SaveMaterialStartAction(vm, null) as suspend FlowCollector<*>.() -> Unit)
                    // catch sees only failures from upstream of it, so errors thrown in the result
                    // action below are not handled here.
                    val handleException = showLoading.catch(EditorFlowAction(vm, null, 5) as suspend FlowCollector<*>.(Throwable) -> Unit)
                    val collectWatermarkMaterials = FlowWrapper(handleException, SaveMaterialResultAction(vm, null), 6)
                    collectWatermarkMaterials.onCompletion(EditorFlowFinishAction(vm, null, 5) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(vm.viewModelScope)
                }
            }
            else -> {
                // A missing intent or extra counts as false, so only an explicit deletion flag
                // triggers a reload.
                val shouldRefresh = result.data?.getBooleanExtra("key_material_deleted", false) ?: false
                if (shouldRefresh) {
                    owner.viewModel.collectStickers()
                }
            }
        }
    }
}
