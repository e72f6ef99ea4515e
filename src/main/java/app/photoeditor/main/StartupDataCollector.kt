package app.photoeditor.main

import app.editor.save.DataFlowWrapper
import app.ui.getDataStore
import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class StartupDataCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val data = getDataStore(activity).data
        // Kind 10 reads the "more" item's new-mark flag, the one SaveDataStoreJob clears.
        // collectLatest cancels handling of an older preferences value as soon as a newer one
        // arrives.
        DataFlowWrapper(data, 10).collectLatest(PreferencesCollector(activity))
    }
}
