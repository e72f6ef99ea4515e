/*
 * Saves the dialog's toggled flag as the PKEY_AUTO_SAVE_EDITOR preference, and does nothing
 * without a context or a store.
 */
package app.editor.save

import androidx.datastore.preferences.core.edit
import app.ui.PreferencesStoreHolder
import app.async.PreferenceKeys

suspend fun savePrefsAction(dialog: FileRenameDialogFragment) {
    val context = dialog.context ?: return
    val dataStore = PreferencesStoreHolder.getDataStore(context) ?: return
    dataStore.edit { it[PreferenceKeys.PKEY_AUTO_SAVE_EDITOR] = dialog.toggled }
}
