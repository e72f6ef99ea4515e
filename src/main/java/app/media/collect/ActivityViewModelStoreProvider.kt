/*
 * Returns either the list activity's ViewModel store or its default creation extras, chosen by a
 * fixed integer mode.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity

internal class ActivityViewModelStoreProvider(
    private val activity: MediaListActivity,
    private val mode: Int,
) : () -> Any {
    /**
     * Modes 0 and 2 give the store, and mode 1 or any other value gives the creation extras.
     */
    override fun invoke(): Any = when (mode) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
