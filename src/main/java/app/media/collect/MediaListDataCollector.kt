/*
 * Collects the preferences DataStore through PreferenceFlagFlow and passes each value to loading.
 * collectLatest cancels a loading call that is still running when a newer value arrives.
 */
package app.media.collect

import app.ui.PreferencesStoreHolder
import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MediaListActivity.collectMediaListData() {
    // False for mediaType 3, 6 and 7, and true for any other type.
    val isThumbFile = mediaType != 3 && mediaType != 7 && mediaType != 6
    val data = PreferencesStoreHolder.getDataStore(this).data
    PreferenceFlagFlow(data, isThumbFile).collectLatest {
        loading(it)
    }
}
