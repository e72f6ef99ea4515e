package app.editor.save

import androidx.datastore.preferences.core.edit
import app.ui.PreferencesStoreHolder
import app.async.PreferenceKeys

/**
 * Stores colorValue under PKEY_IMAGE_EXPORT_TYPE in DataStore, and returns without writing when
 * the dialog has no context or no store is available.
 */
suspend fun saveIntPrefAction(dialog: FileRenameDialogFragment, colorValue: Int) {
    val context = dialog.context ?: return
    val dataStore = PreferencesStoreHolder.getDataStore(context) ?: return
    dataStore.edit { it[PreferenceKeys.PKEY_IMAGE_EXPORT_TYPE] = colorValue }
}
