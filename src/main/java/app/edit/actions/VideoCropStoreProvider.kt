/*
 * Returns the video crop activity's ViewModel store for id 0, and its default creation extras for
 * any other id.
 */
package app.edit.actions

import com.brivinor.photoeditor.ui.edit.VideoCropActivity

class VideoCropStoreProvider(private val activity: VideoCropActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
