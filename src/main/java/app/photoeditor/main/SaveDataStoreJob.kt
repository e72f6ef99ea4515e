/*
 * Edits the activity's preferences DataStore, applying a PreferenceResetCollector built with 2 and
 * null as the edit transform.
 */
package app.photoeditor.main

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.media.collect.PreferenceResetCollector

import app.ui.getDataStore

import com.brivinor.photoeditor.ui.main.MainActivity

class SaveDataStoreJob(private val activity: MainActivity) {

    suspend operator fun invoke() {
        // The cast lets the collector be passed where edit expects a suspend transform of
        // MutablePreferences.
        getDataStore(activity).edit(PreferenceResetCollector(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
