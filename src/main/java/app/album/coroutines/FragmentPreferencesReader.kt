/*
 * Hands each Boolean from the wrapped preferences flow to FragmentTutorialHints; a newer value
 * cancels a run still in progress.
 */
package app.album.coroutines

import app.editor.save.DataFlowWrapper
import app.ui.PreferencesStoreHolder
import kotlinx.coroutines.flow.collectLatest

class FragmentPreferencesReader(private val fragment: AlbumListFragment) {
    suspend operator fun invoke() {
        // Returns without collecting anything when fragment.activity is null.
        fragment.activity
            ?.let { PreferencesStoreHolder.getDataStore(context = it).data }?.let {
                DataFlowWrapper(it, 6).collectLatest { FragmentTutorialHints(fragment = fragment)(it as Boolean) }
            }
    }
}
