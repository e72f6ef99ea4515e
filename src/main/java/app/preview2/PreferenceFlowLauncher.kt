/*
 * Watches the preferences data store through DataFlowWrapper, built with argument 8, and hands
 * each value to a SwitchHintCollector for the given view.
 */
package app.preview2

import android.view.View

import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

import app.editor.save.DataFlowWrapper
import app.ui.PreferencesStoreHolder

import kotlinx.coroutines.flow.collectLatest

class PreferenceFlowLauncher(
    private val view: View,
    private val activity: PhotoPreviewActivity
) {
    suspend fun launch() {
        val dataStore = PreferencesStoreHolder.getDataStore(activity)
        val dataFlow = dataStore.data
        val flowWrapper = DataFlowWrapper(dataFlow, 8)
        val collector = SwitchHintCollector(view, activity)
        // Every wrapped value must be a Boolean, or the cast throws. A newer value cancels any
        // unfinished emit.
        flowWrapper.collectLatest { collector.emit(it as Boolean) }
    }
}
