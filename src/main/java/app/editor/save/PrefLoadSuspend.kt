package app.editor.save

import app.ui.dataStore
import kotlinx.coroutines.flow.collectLatest

suspend fun ExportSheetFragment.load2() {
    // 读取偏好设置数据流，交给 LoadPrefAction 处理
    val data = this.context?.dataStore?.data
    // With no context, nothing is collected and the call returns at once.
    if (data != null) {
        PreferenceMappingFlow(data, 0).collectLatest(LoadPrefAction(this, null) as suspend (Any?) -> Unit)
    }
}
