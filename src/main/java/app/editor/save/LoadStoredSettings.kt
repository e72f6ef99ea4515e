/*
 * Watches the stored export format and refreshes the sheet's labels each time it changes. It
 * returns without collecting when there is no context, data store or data flow.
 */
package app.editor.save

import app.parcel.ImageEditorSnapshot
import app.ui.PreferencesStoreHolder
import app.async.PreferenceKeys
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

internal suspend fun loadStoredSettings(
    fragment: ExportSheetFragment,
    snapshot: ImageEditorSnapshot,
) {
    val ctx = fragment.context ?: return
    val dataStore = PreferencesStoreHolder.getDataStore(ctx) ?: return
    // A missing preference counts as format 1, which the label and save code treat as PNG.
    val formatFlow = dataStore.data?.map {
        (it[PreferenceKeys.PKEY_IMAGE_EXPORT_TYPE] ?: 1)
    } ?: return
    formatFlow.collectLatest { format ->
        updateFormatLabels(format, fragment, snapshot)
    }
}
