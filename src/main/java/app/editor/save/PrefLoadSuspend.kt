/*
 * Collects the fragment's preference data with collectLatest, so a newer value cancels unfinished
 * handling; a null context skips collection.
 */
package app.editor.save

import app.ui.PreferencesStoreHolder
import kotlinx.coroutines.flow.collectLatest

suspend fun ExportSheetFragment.load2() {
    // 读取偏好设置数据流，交给 LoadPrefAction 处理
    val data = this.context?.let { PreferencesStoreHolder.getDataStore(it) }?.data
    if (data != null) {
        DataFlowWrapper(data, 0).collectLatest { EditorCallback(this, 1).invoke(it) }
    }
}
