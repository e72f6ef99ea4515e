package app.ui.layout

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import app.ui.PreferencesStoreHolder
import app.async.PreferenceKeys

/**
 * Stores lastCheck under the cancel-update time (as SaveUpdateCheckTime does) and suspends until DataStore commits the edit.
 */
suspend fun savePreferenceLambda(
    activity: AppCompatActivity, lastCheck: Long
) {
    activity.run {
        PreferencesStoreHolder.getDataStore(this).edit { prefs ->
            prefs[PreferenceKeys.PKEY_CANCEL_UPDATE_TIME] = lastCheck
        }
    }
}
