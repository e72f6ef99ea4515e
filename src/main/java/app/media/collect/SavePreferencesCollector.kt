/*
 * Opens the preferences DataStore for the list activity and applies one edit through
 * PreferenceResetCollector in mode 2. The edit call suspends until the change has been written.
 */
package app.media.collect

import androidx.datastore.preferences.core.edit
import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.list.MediaListActivity

internal class SavePreferencesCollector(private val activity: MediaListActivity) {
    suspend operator fun invoke() {
        PreferencesStoreHolder.getDataStore(activity).edit(PreferenceResetCollector(2, null) as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
    }
}
