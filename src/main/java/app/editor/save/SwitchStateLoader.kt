/*
 * Collects booleans from DataFlowWrapper(data, 3) until cancelled, saving each one in toggled
 * before checking optionSwitch. Returns immediately when the context, store or data is missing.
 */
package app.editor.save

import app.binding.BottomSheetImageSaveOptionsBinding
import app.ui.PreferencesStoreHolder
import kotlinx.coroutines.flow.collectLatest

// Keeps the switch in step with the stored flag
internal suspend fun FileRenameDialogFragment.loadSwitchState() {
    val ctx = context ?: return
    val store = PreferencesStoreHolder.getDataStore(ctx) ?: return
    val data = store.data ?: return

    DataFlowWrapper(data, 3)
        .collectLatest { enabled ->
            enabled as Boolean
            toggled = enabled
            (binding!! as BottomSheetImageSaveOptionsBinding).optionSwitch.setChecked(enabled)
        }
}
