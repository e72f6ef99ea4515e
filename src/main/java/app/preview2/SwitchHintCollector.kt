/*
 * Starts a one-step guide over the given view when it receives true, then edits the preferences
 * data store through PrefsResetCoroutine.
 */
package app.preview2

import android.view.View

import androidx.datastore.preferences.core.edit

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import app.model2.GuideCoverData
import app.support2.MultiRoleHolder
import app.ui.PreferencesStoreHolder

class SwitchHintCollector(
    private val view: View,
    private val activity: PhotoPreviewActivity
) {
    suspend fun emit(show: Boolean) {
        // A false value does nothing.
        if (show) {
            val guideCoverList = arrayListOf<GuideCoverData>()
            val title = activity.getString(2131952122)
            val des = activity.getString(2131952121)
            guideCoverList += GuideCoverData(view, title, des)
            MultiRoleHolder(activity, guideCoverList).showNextGuide()
            val dataStore = PreferencesStoreHolder.getDataStore(activity)
            // This is the same store that PreferenceFlowLauncher collects, so this edit can
            // produce a new value in that flow.
            dataStore.edit(PrefsResetCoroutine(2, null) as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
        }
    }
}
