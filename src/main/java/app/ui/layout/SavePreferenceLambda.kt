package app.ui.layout

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import app.ui.PreferencesStoreHolder

/**
 * Stores lastCheck under SaveUpdateCheckTime and suspends until DataStore commits the edit.
 */
suspend fun savePreferenceLambda(
    activity: AppCompatActivity, lastCheck: Long
) {
    activity.run {
        PreferencesStoreHolder.getDataStore(this).edit { prefs ->
            prefs[SaveUpdateCheckTime] = lastCheck
        }
    }
}
